/*
 * Declares the integer request-method constants callers pass in. ComNewSearchApiImp.customSearch
 * sends POST for the POST value and GET for every other value.
 */
package com.baidu.mapframework.api;

public interface ComNewSearchApi {

    /**
     * 请求方式
     *
     */
    public static interface Method {

        /**
         * GET
         */
        public static final int GET = 0;

        /**
         * POST
         */
        public static final int POST = 1;

        /**
         * PUT
         */
        public static final int PUT = 2;

        /**
         * DELETE
         */
        public static final int DELETE = 3;
    }
}
