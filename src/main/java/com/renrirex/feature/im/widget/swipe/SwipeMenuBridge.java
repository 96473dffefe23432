package com.renrirex.feature.im.widget.swipe;

/**
 * The clicked menu item, handed to an {@link OnItemMenuClickListener}.
 */
public class SwipeMenuBridge {
}
