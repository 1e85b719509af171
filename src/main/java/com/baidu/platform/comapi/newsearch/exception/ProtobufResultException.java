/*
 * Subclass of SearchResultException with no extra state. Its four constructors forward message,
 * cause, both or neither unchanged to the parent, which lets callers tell this failure apart from
 * the JSON and pre-process ones.
 */
package com.baidu.platform.comapi.newsearch.exception;

public class ProtobufResultException extends SearchResultException {

	private static final long serialVersionUID = 344693828944588170L;

	public ProtobufResultException() {

	}

	/**
	 * @param detailMessage
	 * @param throwable
	 */
	public ProtobufResultException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);

	}

	/**
	 * @param detailMessage
	 */
	public ProtobufResultException(String detailMessage) {
		super(detailMessage);

	}

	/**
	 * @param throwable
	 */
	public ProtobufResultException(Throwable throwable) {
		super(throwable);

	}

}
