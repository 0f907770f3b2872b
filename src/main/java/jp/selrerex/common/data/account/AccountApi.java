/*
 * Declares the account operations a client can request: license lookups, a user lookup, login and
 * a validity check. Each takes an AccountParams and returns a UserAccount, while login and the
 * validity check also have bulk forms that return a BulkAccountResponse. Every method declares the
 * same eight checked exceptions, so each call site must handle request, API, network, parse,
 * response, server, session and connection failures.
 */
package jp.selrerex.common.data.account;

import jp.selrerex.common.exception.ApiException;
import jp.selrerex.common.exception.ConnectionException;
import jp.selrerex.common.exception.NetworkException;
import jp.selrerex.common.exception.ParseException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.RequestException;

public interface AccountApi {
	/**
	 * Interface fields are implicitly public, static and final, so this literal is a compile-time
	 * constant shared by every implementer and caller; changing it means recompiling the classes
	 * that use it.
	 */
	static final String ACTION_FILE = "Account.do";

	/**
	 * ユーザーライセンス取得
	 */
	UserAccount getLicense(AccountParams params) throws RequestException, ApiException, NetworkException,
			ParseException, ResponseException, ServerException, SessionException, ConnectionException;


	/**
	 * Takes the same parameter type, returns the same type and declares the same exceptions as
	 * getLicense, so callers can handle both results with one code path.
	 */
	UserAccount getStaticLicense(AccountParams params) throws RequestException, ApiException, NetworkException,
			ParseException, ResponseException, ServerException, SessionException, ConnectionException;

	/**
	 * ユーザアカウント取得
	 */
	UserAccount getUser(AccountParams params) throws RequestException, ApiException, NetworkException,
			ParseException, ResponseException, ServerException, SessionException, ConnectionException;

	/**
	 * ユーザーログイン
	 */
	UserAccount loginUser(AccountParams params) throws RequestException, ApiException, NetworkException,
		ParseException, ResponseException, ServerException, SessionException, ConnectionException;

	/**
	 * ユーザーログイン（一括）
	 */
	BulkAccountResponse loginUserBulk(AccountParams params) throws RequestException, ApiException, NetworkException,
		ParseException, ResponseException, ServerException, SessionException, ConnectionException;

	/**
	 * ユーザーの有効性チェック
	 */
	UserAccount validUser(AccountParams params) throws RequestException, ApiException, NetworkException,
			ParseException, ResponseException, ServerException, SessionException, ConnectionException;

	/**
	 * ユーザーの有効性チェック（一括）
	 */
	BulkAccountResponse validUserBulk(AccountParams params) throws RequestException, ApiException, NetworkException,
			ParseException, ResponseException, ServerException, SessionException, ConnectionException;


}
