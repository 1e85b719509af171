/*
 * Base checked exception for the JSON, protobuf and pre-process result exceptions. Its four
 * constructors map one-to-one onto the Exception constructors, so a single catch of this type
 * covers every subclass.
 */
package com.baidu.platform.comapi.newsearch.exception;

public class SearchResultException extends Exception {

	private static final long serialVersionUID = 6592601230403348929L;

	public SearchResultException() {

	}

	/**
	 * @param detailMessage
	 * @param throwable
	 */
	public SearchResultException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
		
	}

	/**
	 * @param detailMessage
	 */
	public SearchResultException(String detailMessage) {
		super(detailMessage);
		
	}

	/**
	 * @param throwable
	 */
	public SearchResultException(Throwable throwable) {
		super(throwable);
		
	}

}
