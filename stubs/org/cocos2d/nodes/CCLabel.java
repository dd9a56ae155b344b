/* Stand-in for the cocos2d-android engine: a text label. It keeps its text; no font is loaded. */
package org.cocos2d.nodes;

import org.cocos2d.types.ccColor3B;

public class CCLabel extends CCNode {
	private String text;

	public static CCLabel makeLabel(String text, String fontName, float fontSize) {
		CCLabel label = new CCLabel();
		label.text = text;
		return label;
	}

	public void setString(String text) {
		this.text = text;
	}

	public String getString() {
		return text;
	}

	/** Nothing is drawn, so colour and opacity change nothing. */
	public void setColor(ccColor3B color) {
	}

	public void setOpacity(int opacity) {
	}
}
