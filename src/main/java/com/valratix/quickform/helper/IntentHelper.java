/*
 * Opens the dialer, SMS composer or mail composer with fields filled in, starting the activity
 * from the given context; the user still places the call or sends the message.
 */
package com.valratix.quickform.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentHelper {
	public static void call(Context context, String tel) {
		context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
	}

	public static void message(Context context, String tel, String body) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + tel));
		// Messaging apps read the text from the sms_body extra.
		intent.putExtra("sms_body", body);
		context.startActivity(intent);
	}

	public static void mail(Context context, String to, String subject, String body) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		context.startActivity(intent);
	}
}
