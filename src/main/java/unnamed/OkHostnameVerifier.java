/*
 * Checks whether the first peer certificate of a session is valid for a host. IP hosts must equal
 * an IP alternative name, ignoring case. Other hosts are matched against DNS alternative names, or
 * against the most specific subject CN when the certificate has no DNS names. matchesHostname
 * compares lower-cased names with a trailing dot and allows one leading wildcard label.
 */
package unnamed;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.security.auth.x500.X500Principal;

public final class OkHostnameVerifier
		implements HostnameVerifier {
	public static final OkHostnameVerifier instance = new OkHostnameVerifier();

	/**
	 * Entries that are too short, null or of another type are skipped, and a parsing failure
	 * yields an empty list. Type 7 is used for IP hosts and type 2 for the others.
	 */
	public static List<String> getSubjectAltNames(X509Certificate certificate, int type)
	{
		List<String> list = new ArrayList();
		try {
			Collection<?> subjectAltNames = certificate.getSubjectAlternativeNames();
			if (subjectAltNames == null) {
				return Collections.emptyList();
			}
			for (Object subjectAltName : subjectAltNames) {
				List<?> entry = (List)subjectAltName;
				if ((entry != null) && (entry.size() >= 2))
				{
					Integer altNameType = (Integer)entry.get(0);
					if ((altNameType != null) && (altNameType.intValue() == type))
					{
						String altName = (String)entry.get(1);
						if (altName != null) {
							list.add(altName);
						}
					}
				}
			}
			return list;
		} catch (CertificateParsingException e) {}
		return Collections.emptyList();
	}

	public static List<String> allSubjectAltNames(X509Certificate certificate)
	{
		List<String> altIpa = getSubjectAltNames(certificate, 7);
		List<String> altDns = getSubjectAltNames(certificate, 2);
		List<String> names = new ArrayList(altIpa.size() + altDns.size());
		names.addAll(altIpa);
		names.addAll(altDns);
		return names;
	}

	@Override
	public boolean verify(String host, SSLSession session)
	{
		try {
			Certificate[] certificates = session.getPeerCertificates();
			// Only the certificate at index 0 is checked, and an SSLException from the session
			// counts as no match.
			return verify(host, (X509Certificate)certificates[0]);
		} catch (SSLException e) {}
		return false;
	}

	public boolean verify(String host, X509Certificate certificate)
	{
		if (ObjectUtils.verifyAsIpAddress(host)) {
			List<String> altNames = getSubjectAltNames(certificate, 7);
			for (String altName : altNames) {
				if (host.equalsIgnoreCase(altName))
				{
					return true;
				}
			}
			return false;
		}

		String hostLowerCase = host.toLowerCase(Locale.US);
		boolean hasDns = false;
		List<String> altNames = getSubjectAltNames(certificate, 2);
		for (String altName : altNames) {
			hasDns = true;
			if (matchesHostname(hostLowerCase, altName)) {
				return true;
			}
		}

		// The CN is consulted only when the certificate lists no DNS names at all, not when DNS
		// names exist but none matched.
		if (!hasDns)
		{
			X500Principal principal = certificate.getSubjectX500Principal();

			String cn = new X500NameParser(principal).findMostSpecific("cn");
			if (cn != null) {
				return matchesHostname(hostLowerCase, cn);
			}
		}

		return false;
	}

	public final boolean matchesHostname(String host, String cn)
	{
		if ((host == null) || (host.length() == 0) || (host.startsWith(".")) || (host.endsWith(".."))) {
			return false;
		}
		// Both names get a trailing dot, so "a.b" and "a.b." compare equal.
		if (!host.endsWith(".")) {
			host = host + '.';
		}
		if ((cn == null) || (cn.length() == 0) || (cn.startsWith(".")) || (cn.endsWith(".."))) {
			return false;
		}
		if (!cn.endsWith(".")) {
			cn = cn + '.';
		}
		cn = cn.toLowerCase(Locale.US);

		if (!cn.contains("*"))
		{
			return host.equals(cn);
		}

		// A wildcard is allowed only as the whole first label, as in "*.b.c.". Both "a*.b." and a
		// second star fail.
		if ((!cn.startsWith("*.")) || (cn.indexOf('*', 1) != -1)) {
			return false;
		}

		if (host.length() < cn.length()) {
			return false;
		}
		if ("*.".equals(cn)) {
			return false;
		}

		String suffix = cn.substring(1);
		if (!host.endsWith(suffix)) {
			return false;
		}

		int suffixStartIndexInHost = host.length() - suffix.length();
		// The wildcard covers exactly one label. For host "x.b.c." and suffix ".b.c.", the suffix
		// starts at 1 with no dot before it, so the host matches. For "y.x.b.c.", the suffix
		// starts at 3 with a dot at 1, so the host fails.
		if ((suffixStartIndexInHost > 0) &&
				(host.lastIndexOf('.', suffixStartIndexInHost - 1) != -1))
		{
			return false;
		}

		return true;
	}
}
