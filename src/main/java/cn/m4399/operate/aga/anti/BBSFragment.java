package cn.m4399.operate.aga.anti;

import cn.m4399.operate.component.HtmlFullScreenFragment;

/**
 * The forum page that a dialog's link opens.
 */
public class BBSFragment extends HtmlFullScreenFragment {
}
