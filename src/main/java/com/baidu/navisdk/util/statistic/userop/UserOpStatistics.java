/*
 * Class with no fields or methods beyond the default constructor.
 */
package com.baidu.navisdk.util.statistic.userop;

public class UserOpStatistics {
}
