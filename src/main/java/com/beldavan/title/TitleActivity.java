/*
 * The title menu: five buttons set Global.scene and finish so that the next screen can open, a
 * sixth opens a chooser of mail apps with a preset subject and text, and back sets the scene to
 * END.
 */
package com.beldavan.title;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.beldavan.fishingcollectionplus.Global;
import com.beldavan.fishingcollectionplus.R;

public class TitleActivity extends Activity implements View.OnClickListener {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Global.titleActivity = this;
		Global.tracker.trackPageView("/TitleActivity");
		setContentView(R.layout.title);

		// All six buttons share this listener, and onClick tells them apart by view id.
		findViewById(R.id.title_start).setOnClickListener(this);
		findViewById(R.id.title_collection).setOnClickListener(this);
		findViewById(R.id.title_shop).setOnClickListener(this);
		findViewById(R.id.title_tool).setOnClickListener(this);
		findViewById(R.id.title_rank).setOnClickListener(this);
		findViewById(R.id.title_mail).setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_start:
			leave(Global.STAGE);
			break;
		case R.id.title_collection:
			leave(Global.ITEM);
			break;
		case R.id.title_shop:
			leave(Global.SHOP);
			break;
		case R.id.title_tool:
			leave(Global.TOOL);
			break;
		case R.id.title_rank:
			leave(Global.RANK);
			break;
		case R.id.title_mail:
			// The message/rfc822 type narrows the chooser to apps that send mail; this screen
			// stays open.
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("message/rfc822");
			intent.putExtra(Intent.EXTRA_SUBJECT, Global.GMAIL_SUBJECT);
			intent.putExtra(Intent.EXTRA_TEXT, Global.GMAIL_TEXT);
			startActivity(Intent.createChooser(intent, getString(R.string.title_mail_chooser)));
			break;
		}
	}

	// The hub resumes when this screen finishes and starts the screen for the scene set here.
	private void leave(int scene) {
		Global.scene = scene;
		finish();
	}

	@Override
	public void onBackPressed() {
		// Back also leaves through the hub, with END as the scene.
		leave(Global.END);
	}
}
