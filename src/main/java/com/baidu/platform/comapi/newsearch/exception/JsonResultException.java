/*
 * Subclass of SearchResultException that adds no state or behaviour. Each of its four constructors
 * passes message, cause, both or neither straight to the matching parent constructor, so callers
 * can catch this case apart from other search-result failures.
 */
package com.baidu.platform.comapi.newsearch.exception;

public class JsonResultException extends SearchResultException {

	private static final long serialVersionUID = 1179040642862725796L;

	public JsonResultException() {

	}

	/**
	 * @param detailMessage
	 * @param throwable
	 */
	public JsonResultException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);

	}

	/**
	 * @param detailMessage
	 */
	public JsonResultException(String detailMessage) {
		super(detailMessage);

	}

	/**
	 * @param throwable
	 */
	public JsonResultException(Throwable throwable) {
		super(throwable);

	}

}
