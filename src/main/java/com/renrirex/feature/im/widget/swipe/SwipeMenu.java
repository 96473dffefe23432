package com.renrirex.feature.im.widget.swipe;

/**
 * The menu of one side of an item, handed to a {@link SwipeMenuCreator}.
 */
public class SwipeMenu {
}
