// Stand-in for the WiEngine class of this name: a line of text. Its size follows the text:
// width = characters * fontSize * 0.6, height = fontSize.
package com.wiyun.engine.nodes;

public class Label extends TextureNode {
	private final float mFontSize;
	private volatile String mText;

	public Label(String text, float fontSize) {
		super(null);
		mFontSize = fontSize;
		setText(text);
	}

	public static Label make(String text, float fontSize) {
		return new Label(text, fontSize);
	}

	public void setText(String text) {
		mText = text == null ? "" : text;
		setContentSize(mText.length() * mFontSize * 0.6f, mFontSize);
	}

	/** For tests. */
	public String getText() {
		return mText;
	}
}
