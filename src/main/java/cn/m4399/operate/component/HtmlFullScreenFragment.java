/*
 * Shows a title and a WebView loaded from its arguments. The builder gathers the fragment class
 * name, title, style and URL into a bundle and starts the host activity with them as extras. The
 * host is expected to read them and show the fragment.
 */
package cn.m4399.operate.component;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A web page under its title. Its builder starts the host activity, which shows the named
 * fragment.
 */
public class HtmlFullScreenFragment extends Fragment {
  /**
   * FRAGMENT and STYLE are package-visible, while TITLE and URL are private to this class.
   */
  static final String FRAGMENT = "fragment";
  static final String STYLE = "style";
  private static final String TITLE = "title";
  private static final String URL = "url";

  public static Builder create() {
    return new Builder();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    LinearLayout page = new LinearLayout(getActivity());
    page.setOrientation(LinearLayout.VERTICAL);
    TextView title = new TextView(getActivity());
    // getArguments must be set by whoever adds the fragment, or these calls throw
    // NullPointerException.
    title.setText(getArguments().getString(TITLE));
    WebView web = new WebView(getActivity());
    // JavaScript is on for the page.
    web.getSettings().setJavaScriptEnabled(true);
    // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to a
    // browser.
    web.setWebViewClient(new WebViewClient());
    web.loadUrl(getArguments().getString(URL));
    page.addView(title);
    page.addView(web, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.MATCH_PARENT));
    return page;
  }

  public static class Builder {
    private final Bundle args = new Bundle();
    /**
     * It is kept as given and resolved in start, when an activity can look up a resource id.
     */
    private Object title;

    public Builder fragment(Class<? extends HtmlFullScreenFragment> fragment) {
      args.putString(FRAGMENT, fragment.getName());
      return this;
    }

    /**
     * A String, or the id of a string resource as an Integer.
     */
    public Builder title(Object title) {
      this.title = title;
      return this;
    }

    /**
     * 1 hides the status bar.
     */
    public Builder style(int style) {
      args.putInt(STYLE, style);
      return this;
    }

    public Builder url(String url) {
      args.putString(URL, url);
      return this;
    }

    public void start(Activity activity, Class<? extends Activity> host) {
      // An Integer becomes the string with that id; anything else is cast to String, so a null
      // title stays null, and another type throws ClassCastException.
      args.putString(TITLE, title instanceof Integer ? activity.getString((Integer) title) : (String) title);
      // The host activity receives the whole bundle as intent extras.
      activity.startActivity(new Intent(activity, host).putExtras(args));
    }
  }
}
