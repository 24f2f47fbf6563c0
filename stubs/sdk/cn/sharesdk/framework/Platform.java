// Stand-in for ShareSDK: a platform to share to. share() hands title, text and link to Android's ACTION_SEND through
// a chooser titled with the platform name; the picture's link goes along as the EXTRA_STREAM.
package cn.sharesdk.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Platform {
	private final Context context;
	private final String name;

	Platform(Context context, String name) {
		this.context = context;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void share(ShareParams params) {
		String text = params.text == null ? "" : params.text;
		if (params.url != null && params.url.length() > 0) {
			text = text.length() == 0 ? params.url : text + "\n" + params.url;
		}
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, params.title);
		send.putExtra(Intent.EXTRA_TEXT, text);
		if (params.imageUrl != null && params.imageUrl.length() > 0) {
			send.putExtra(Intent.EXTRA_STREAM, Uri.parse(params.imageUrl));
		}
		Intent chooser = Intent.createChooser(send, name);
		if (!(context instanceof Activity)) {
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(chooser);
	}

	public static class ShareParams {
		String title;
		String text;
		String url;
		String imageUrl;

		public void setTitle(String title) {
			this.title = title;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}
	}
}
