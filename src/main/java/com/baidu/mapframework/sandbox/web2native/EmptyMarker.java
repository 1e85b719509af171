/*
 * Declares an empty class with no fields or methods.
 */
package com.baidu.mapframework.sandbox.web2native;

public class EmptyMarker {


}
