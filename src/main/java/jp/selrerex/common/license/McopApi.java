package jp.selrerex.common.license;

import jp.selrerex.common.data.service.ServiceRequest;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;

/**
 * Calls on "Account.do" about the signed-in user's licence and MCOP status.
 */
public interface McopApi {

    ServerResponse getLicense(ServiceRequest request) throws HttpException;

    ServerResponse getMcopUser(ServiceRequest request) throws NetAccessException;
}
