/*
 * Translates a fixed set of OAuth error messages into Japanese for the Localizer. The constructor
 * fills a table keyed by the exact English text. translate looks a message up only when the bundle
 * is Localizer.BUNDLE, and otherwise returns the text unchanged. formatMessage and createException
 * pass the shared INSTANCE to Localizer, so patterns built through them are translated this way.
 */
package LanriLor;

import java.util.Hashtable;

public class OAuthMessages implements Translator {
	/**
	 * The single translator that formatMessage and createException hand to Localizer.
	 */
	public static OAuthMessages INSTANCE = new OAuthMessages();
	private Hashtable<String, String> translations = null;
	
	protected OAuthMessages() {
		translations = new Hashtable<String, String>();
		
		translations.put("Timeout, please try this again.", "タイムアウトしました。再度試してください。");
		translations.put("The verifier property must be set before calling this method.", "このメソッドを呼び出す前にVerifierプロパティを設定する必要があります。");
		translations.put("Unknown signature method.", "不明な署名方法。");
		translations.put("Cryptographic packages not available, unable to compute HMAC", "暗号パッケージは利用不可能です。HMACを計算できません。。");
		translations.put("oauth_signature must be specified.", "oauth_signatureを指定する必要があります。");
		translations.put("Unable to set the oauth_signature.", "oauth_signatureを設定できません。");
		translations.put("No access token URL specified.", "アクセストークンURLは指定されていません。");
		translations.put("No client id specified in ClientId property.", "ClientIdプロパティにクライアントIDは指定されていません。。");
		translations.put("No client secret specified in ClientSecret property.", "ClientSecretプロパティにクライアントコードは指定されていません。");
		translations.put("Invalid authorization grant type.", "無効な承認許可タイプ。");
		translations.put("RefreshToken is required to refresh the access token.", "アクセストークンを更新するにはRefreshTokenが必要です。");
		translations.put("No request token URL specified.", "リクエストトークンURLは指定されていません。");
		translations.put("No authorization URL specified.", "承認URLは指定されていません。");
		translations.put("No token specified in Token property.", "Tokenプロパティにトークンは指定されていません。");
		translations.put("Invalid URL.", "無効なURL。");
	}

	/**
	 * A lookup needs an exact match, including punctuation. Text with no entry, or any other
	 * bundle, comes back unchanged. A null bundle would fail on equals.
	 */
	public String translate(String bundle, String text) {
		String res = text;
		
		if(bundle.equals(Localizer.BUNDLE)) {
			String transl = translations.get(text);
			
			if(transl != null)
				res = transl;
		}

		return res;
	}

	public static String formatMessage(String pattern, Object... params) {
		return Localizer.format(INSTANCE, pattern, params);
	}
	
	public static DataException createException(String source, String pattern, Object... params) {
		return Localizer.createException(INSTANCE, source, pattern, params);
	}
}
