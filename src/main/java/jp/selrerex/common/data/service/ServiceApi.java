/*
 * Three Service.do calls, each taking a ServiceRequest and returning an ApiResponse. The two
 * lookups declare a wide set of checked exceptions, while logoutUser declares only HttpException.
 */
package jp.selrerex.common.data.service;

import jp.selrerex.common.exception.ApiException;
import jp.selrerex.common.exception.ConnectionException;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetworkException;
import jp.selrerex.common.exception.ParseException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;

/**
 * Calls on "Service.do": the services a signed-in user may open, an adapter's functions, logout.
 */
public interface ServiceApi {

    /**
     * In ServiceClient, the request's provider number chooses whose adapter functions are
     * returned.
     */
    ApiResponse getAvailableFunctions(ServiceRequest request) throws NetworkException, ServerException,
            ParseException, ResponseException, SessionException, ConnectionException, ApiException;

    ApiResponse getServiceList(ServiceRequest request) throws NetworkException, ServerException,
            ParseException, ResponseException, SessionException, ConnectionException, ApiException;

    ApiResponse logoutUser(ServiceRequest request) throws HttpException;
}
