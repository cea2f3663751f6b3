/*
 * Shows a word's article full screen. The intent's "word" and "url" extras decide what the WebView
 * loads. The title shows the word in upper case, sized to the screen width. The back button plays
 * a click sound and closes the activity. Immersive mode starts at creation and is re-entered
 * whenever focus returns or the system bars reappear.
 */
package com.elneria.logo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnetor.game.MainGame;

public class WikiActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initImmersiveMode();
        setContentView(R.layout.activity_wiki);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // initTitle calls toUpperCase on this value, so the intent must carry a non-null "word"
        // extra.
        String word = bundle.getString("word");
        String url = bundle.getString("url");
        initTitle(word);
        initBackButton();
        WebView wikiView = (WebView) findViewById(R.id.wiki_webview);
        // A non-blank url wins; otherwise the word is appended to the English Wikipedia article
        // path, e.g. a null url with "Apple" opens the "Apple" article.
        if(url!=null&& !url.trim().equals("")){
            wikiView.loadUrl(url);

        }else{
            wikiView.loadUrl("https://en.wikipedia.org/wiki/"+word);

        }
        // With a WebViewClient set and the default false returned, links load inside this WebView
        // instead of going to another app.
        wikiView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
    }




    private void initTitle(String word) {
        word=word.toUpperCase();
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(word);
        Typeface tf = Typeface.createFromAsset(getAssets(), "font/Texta Alt Heavy.otf");
        title.setTypeface(tf);
        try {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The size is 86 px at a 1080 px-wide screen and scales linearly, e.g. 720 px wide
            // gives about 57.3 px.
            float textSize = dm.widthPixels / 1080f * 86;
            try {
                // A 5 px downward shadow at 1080 px width, also scaled by width, with radius 1 and
                // the current shadow colour.
                float shadowsize = dm.widthPixels / 1080f * 5;
                title.setShadowLayer(1, 0, shadowsize, title.getShadowColor());
            } catch (Throwable t) {
            }
            // Words over 15 characters shrink in proportion, e.g. 20 characters multiply the size
            // by 0.75 so the title keeps roughly the same width.
            if (word.length() > 15)
                textSize = textSize * (15f / word.length());
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    textSize);
        } catch (Throwable t) {
        }

    }

    private void initBackButton() {
        ImageView back_button = (ImageView) findViewById(R.id.btn_back);
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click sound plays through the game's static soundPlayer before the activity
                // finishes.
                MainGame.soundPlayer.playsound("audio/sound/button.ogg");
                finish();
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Immersive flags are reapplied on regaining focus because the system can clear them while
        // another window is on top.
        if (hasFocus) {
            enterImmersiveMode();
        }
    }

    private void initImmersiveMode() {
        // These system UI flags exist only from API 19, so older versions keep the normal bars.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            View.OnSystemUiVisibilityChangeListener systemUiVisibilityChangeListener = new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // A cleared FULLSCREEN bit means the bars came back, so full screen is
                    // restored.
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        enterImmersiveMode();
                    }
                }
            };
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(systemUiVisibilityChangeListener);
            enterImmersiveMode();
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void enterImmersiveMode() {
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            // IMMERSIVE_STICKY lets a swipe show the bars briefly without clearing these flags.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

}
