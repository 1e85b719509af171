/*
 * Plain holder for two integers and a text label, with no behavior.
 */
package com.baidu.navisdk.model.datastruct;

public class LabeledIntPair {
	public int primary;
	public int secondary;
	public String label;

}
