/*
 * Subclass of EaseConversationListFragment that adds and overrides nothing.
 */
package com.selvatro.onetooneteacher.ui.message.fragment;

import com.hyphenate.easeui.ui.EaseConversationListFragment;

public class MyConversationListFragment extends EaseConversationListFragment {
}
