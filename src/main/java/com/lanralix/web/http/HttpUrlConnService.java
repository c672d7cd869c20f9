package com.lanralix.web.http;

import com.lanralix.common.util.StringByteUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * HttpURLConnection 으로 form POST 를 보내는 서비스 클래스.
 * <p>
 * HTTPS 는 세 가지로 쓴다: JDK 기본 검증, 인증서 파일(자체 인증서)과 호스트 목록으로 검증, 검증 해제.
 * 암호 스위트 제외 설정 시 GCM, CHACHA20 스위트만 남긴다.
 * </p>
 */
public class HttpUrlConnService {

	private final int timeOut;
	private final String charset;
	private SSLSocketFactory sslSocketFactory;
	private HostnameVerifier hostnameVerifier;

	/**
	 * HTTP 처리 결과
	 */
	public static class Result {
		private final int httpStatusCode;
		private final String content;
		private final List<String> cookies;

		public Result(int httpStatusCode, String content, List<String> cookies) {
			this.httpStatusCode = httpStatusCode;
			this.content = content;
			this.cookies = cookies;
		}

		public int getHttpStatusCode() {
			return httpStatusCode;
		}

		public String getContent() {
			return content;
		}

		/**
		 * @return 응답의 Set-Cookie 헤더 값 목록
		 */
		public List<String> getCookies() {
			return cookies;
		}
	}

	/**
	 * @param timeOut 연결 및 읽기 타임 아웃 (ms)
	 */
	public HttpUrlConnService(int timeOut) {
		this.timeOut = timeOut;
		this.charset = "UTF-8";
	}

	/**
	 * @param timeOut 연결 및 읽기 타임 아웃 (ms)
	 * @param charset 파라미터 인코딩 (null 이면 UTF-8)
	 * @param sslProtocol SSL 프로토콜 (null 이면 TLS)
	 * @param isDisableSslVerification 인증서 및 호스트 검증 해제 여부
	 * @param isExcludedCipherSuites 암호 스위트 제외 여부
	 */
	public HttpUrlConnService(int timeOut, String charset, String sslProtocol, boolean isDisableSslVerification,
			boolean isExcludedCipherSuites) throws NoSuchAlgorithmException, KeyManagementException {
		this.timeOut = timeOut;
		this.charset = (charset == null) ? "UTF-8" : charset;
		TrustManager[] trustManagers = null;
		if (isDisableSslVerification) {
			trustManagers = new TrustManager[] { new X509TrustManager() {
				public void checkClientTrusted(X509Certificate[] chain, String authType) {
				}

				public void checkServerTrusted(X509Certificate[] chain, String authType) {
				}

				public X509Certificate[] getAcceptedIssuers() {
					return new X509Certificate[0];
				}
			} };
			this.hostnameVerifier = (host, session) -> true;
		}
		initSsl(sslProtocol, trustManagers, isExcludedCipherSuites);
	}

	/**
	 * @param timeOut 연결 및 읽기 타임 아웃 (ms)
	 * @param charset 파라미터 인코딩 (null 이면 UTF-8)
	 * @param sslProtocol SSL 프로토콜 (null 이면 TLS)
	 * @param sslCertFilePath 신뢰할 인증서 파일 (X.509, PEM 또는 DER)
	 * @param hostList 인증서 호스트 검증 대신 허용할 호스트 목록 (비어 있으면 JDK 기본 검증)
	 * @param isExcludedCipherSuites 암호 스위트 제외 여부
	 */
	public HttpUrlConnService(int timeOut, String charset, String sslProtocol, String sslCertFilePath,
			final List<String> hostList, boolean isExcludedCipherSuites) throws CertificateException,
			KeyStoreException, IOException, NoSuchAlgorithmException, KeyManagementException {
		this.timeOut = timeOut;
		this.charset = (charset == null) ? "UTF-8" : charset;
		KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
		keyStore.load(null, null);
		InputStream is = new FileInputStream(sslCertFilePath);
		try {
			int i = 0;
			for (Certificate cert : CertificateFactory.getInstance("X.509").generateCertificates(is)) {
				keyStore.setCertificateEntry("cert" + (i++), cert);
			}
		} finally {
			is.close();
		}
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(keyStore);
		if (hostList != null && !hostList.isEmpty()) {
			this.hostnameVerifier = (host, session) -> hostList.contains(host);
		}
		initSsl(sslProtocol, tmf.getTrustManagers(), isExcludedCipherSuites);
	}

	private void initSsl(String sslProtocol, TrustManager[] trustManagers, boolean isExcludedCipherSuites)
			throws NoSuchAlgorithmException, KeyManagementException {
		SSLContext sslContext = SSLContext.getInstance((sslProtocol == null) ? "TLS" : sslProtocol);
		sslContext.init(null, trustManagers, null);
		this.sslSocketFactory = sslContext.getSocketFactory();
		if (isExcludedCipherSuites) {
			this.sslSocketFactory = new StrongCipherSocketFactory(this.sslSocketFactory);
		}
	}

	public Result post(String url, Map<String, String> params) throws IOException {
		return post(url, params, null, null);
	}

	/**
	 * 파라미터를 form 으로 POST 한다.
	 * @param url 요청 URL
	 * @param params 파라미터 (null 허용)
	 * @param headers 요청 헤더 (null 허용)
	 * @param cookies 요청 쿠키 (null 허용)
	 * @return 처리 결과
	 * @throws IOException 연결 실패 시
	 */
	public Result post(String url, Map<String, String> params, Map<String, String> headers,
			Map<String, String> cookies) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			if (conn instanceof HttpsURLConnection) {
				if (sslSocketFactory != null) ((HttpsURLConnection) conn).setSSLSocketFactory(sslSocketFactory);
				if (hostnameVerifier != null) ((HttpsURLConnection) conn).setHostnameVerifier(hostnameVerifier);
			}
			conn.setConnectTimeout(timeOut);
			conn.setReadTimeout(timeOut);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setInstanceFollowRedirects(false);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
			if (headers != null) {
				for (Map.Entry<String, String> entry : headers.entrySet()) {
					conn.setRequestProperty(entry.getKey(), entry.getValue());
				}
			}
			if (cookies != null && !cookies.isEmpty()) {
				conn.setRequestProperty("Cookie", join(cookies, "; ", null));
			}

			OutputStream os = conn.getOutputStream();
			try {
				os.write(StringByteUtil.getBytes(join(params, "&", charset), charset));
			} finally {
				os.close();
			}

			int statusCode = conn.getResponseCode();
			InputStream is = (statusCode < 400) ? conn.getInputStream() : conn.getErrorStream();
			String content = null;
			if (is != null) {
				try {
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					int read;
					while ((read = is.read(buffer)) != -1) {
						bos.write(buffer, 0, read);
					}
					content = StringByteUtil.getString(bos.toByteArray(), charset);
				} finally {
					is.close();
				}
			}
			List<String> setCookies = new ArrayList<String>();
			for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
				if ("Set-Cookie".equalsIgnoreCase(header.getKey())) setCookies.addAll(header.getValue());
			}
			return new Result(statusCode, content, setCookies);
		} finally {
			conn.disconnect();
		}
	}

	private static String join(Map<String, String> map, String separator, String charset) throws IOException {
		StringBuilder sb = new StringBuilder();
		if (map == null) return "";
		for (Map.Entry<String, String> entry : map.entrySet()) {
			if (entry.getValue() == null) continue;
			if (sb.length() > 0) sb.append(separator);
			sb.append((charset == null) ? entry.getKey() : URLEncoder.encode(entry.getKey(), charset)).append('=')
					.append((charset == null) ? entry.getValue() : URLEncoder.encode(entry.getValue(), charset));
		}
		return sb.toString();
	}

	/**
	 * GCM, CHACHA20 암호 스위트만 켜는 SSLSocketFactory
	 */
	private static class StrongCipherSocketFactory extends SSLSocketFactory {
		private final SSLSocketFactory factory;

		StrongCipherSocketFactory(SSLSocketFactory factory) {
			this.factory = factory;
		}

		private Socket strong(Socket socket) {
			List<String> suites = new ArrayList<String>();
			for (String suite : ((SSLSocket) socket).getEnabledCipherSuites()) {
				if (suite.contains("_GCM_") || suite.contains("CHACHA20")) suites.add(suite);
			}
			((SSLSocket) socket).setEnabledCipherSuites(suites.toArray(new String[0]));
			return socket;
		}

		@Override
		public String[] getDefaultCipherSuites() {
			return factory.getDefaultCipherSuites();
		}

		@Override
		public String[] getSupportedCipherSuites() {
			return factory.getSupportedCipherSuites();
		}

		@Override
		public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
			return strong(factory.createSocket(s, host, port, autoClose));
		}

		@Override
		public Socket createSocket() throws IOException {
			return strong(factory.createSocket());
		}

		@Override
		public Socket createSocket(String host, int port) throws IOException {
			return strong(factory.createSocket(host, port));
		}

		@Override
		public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
			return strong(factory.createSocket(host, port, localHost, localPort));
		}

		@Override
		public Socket createSocket(InetAddress host, int port) throws IOException {
			return strong(factory.createSocket(host, port));
		}

		@Override
		public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
				throws IOException {
			return strong(factory.createSocket(address, port, localAddress, localPort));
		}
	}
}
