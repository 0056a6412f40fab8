/*
 * Fetches a summary of the backed-up contacts. The constructor sets no parameters, so the GET is
 * identified by its action name alone. send attaches session headers, rejects a cancelled call or
 * an empty body, and parses the response into a ContactsSummary bean. It returns that bean, or
 * throws the server's error code and message.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import com.cn21.sdk.ecloud.netapi.Session;
import com.cn21.sdk.ecloud.netapi.analysis.Analysis;
import com.cn21.sdk.ecloud.netapi.analysis.ContactsSummaryAnalysis;
import com.cn21.sdk.ecloud.netapi.bean.ContactsSummary;
import com.cn21.sdk.ecloud.netapi.bean.ErrorMessage;
import com.cn21.sdk.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.sdk.ecloud.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 获取备份的通讯录简要信息
 *
 */
public class GetContactsSummaryRequest extends RestfulRequest<ContactsSummary> {

	/** 请求URI */
	public static final String REQUEST_URI = "http://api.cloud.189.cn/getContactsSummary.action";
	/** 请求ActionName */
	public static final String ACTION_NAME = "getContactsSummary.action";

	/**
	 * 获取联系人概要信息
	 */
	public GetContactsSummaryRequest() {
		super("GET");

	}

	@Override
	public ContactsSummary send(Session session)
			throws ECloudResponseException, ClientProtocolException,
			IOException, CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		InputStream inputStream = send(REQUEST_URI);
		// Cancellation takes precedence over the missing-body check when both apply.
		if (mbCancelled) {
			throw new CancellationException();
		}
		if (inputStream == null) {
			throw new ECloudResponseException("No response content!");
		}
		// After parsing, the analysis holds either the summary or an error bean, and succeeded()
		// picks which one is used.
		ContactsSummaryAnalysis csa = new ContactsSummaryAnalysis();
		Analysis.parser(csa, inputStream);
		// The stream is closed only if the parser returns normally.
		inputStream.close();
		if (csa.succeeded()) {
			return csa._contactsSummary;
		} else {
			ErrorMessage e = csa._error;
			throw new ECloudResponseException(e._code, e._message);
		}
	}

}
