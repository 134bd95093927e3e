/*
 * Shows one feed of a live chat room, chat or questions, chosen by the question flag. onCreate
 * registers a listener on the shared chat manager that keeps only messages of its own kind, adds
 * them to the list adapter and, if a danmaku layer is set, sends the text there too. The view
 * binds that adapter to a ListView, adds an emoji grid that appends to the input, and a send
 * button that posts the text with the same flag. chatManager must be set, through initChatConfig
 * or directly, before onCreate runs.
 */
package com.eldero.android.product.appproject.kxlive.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.easefun.polyvsdk.live.chat.PolyvChatManager;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.product.R;

/**
 * 直播聊天室：消息列表、输入框与表情面板。消息经聊天室发出，列出聊天室送来的消息（包括自己的），
 * 聊天消息同时移过直播弹幕层；提问页同样收发，只列提问
 */
public class PolyvChatFragment extends Fragment {
    /**
     * Grid position indexes this array directly, so this order is both the order shown and the
     * emoji inserted.
     */
    private static final String[] EMOJI = {"😀", "😂", "👍", "👏", "🌹", "🎉", "❤", "😮"};
    PolyvChatManager chatManager;
    private String chatUserId;
    /** 提问页：发出与列出的是提问 */
    boolean question;
    /** 聊天页的消息也送到这里 */
    KxLivePlayerDanmuFragment danmuFragment;
    private GridView emoGrid;
    private ArrayAdapter<String> messages;

    /**
     * Must run before onCreate, which registers the listener on this manager.
     */
    public void initChatConfig(PolyvChatManager chatManager, String chatUserId, String polyvUserId, String channelId) {
        this.chatManager = chatManager;
        this.chatUserId = chatUserId;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate rather than onCreateView, so received messages are kept when the view
        // is destroyed and rebuilt.
        messages = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        chatManager.addChatListener(new PolyvChatManager.ChatListener() {
            @Override
            public void onMessage(String nickName, String message, boolean isQuestion) {
                // The question page (question true) keeps only questions and ignores chat
                // messages; the chat page does the reverse.
                if (isQuestion == question) {
                    messages.add(nickName + "：" + message);
                    // PolyvTabViewPagerFragment sets this only on the chat page, so questions
                    // never reach the danmaku layer.
                    if (danmuFragment != null) {
                        danmuFragment.sendDanmaku(message);
                    }
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.polyv_chat_fragment, container, false);
        ((ListView) view.findViewById(R.id.chat_lv)).setAdapter(messages);
        EditText input = view.findViewById(R.id.chat_et);
        emoGrid = view.findViewById(R.id.chat_emo_gv);
        emoGrid.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, EMOJI));
        emoGrid.setOnItemClickListener((parent, v, position, id) -> input.append(EMOJI[position]));
        view.findViewById(R.id.chat_emo_iv).setOnClickListener(v -> emoGrid.setVisibility(emoLayoutIsVisible() ? View.GONE : View.VISIBLE));
        view.findViewById(R.id.chat_send_tv).setOnClickListener(v -> {
            // Whitespace-only input is not sent; other text is sent as typed, without trimming.
            if (!StringUtils.isTrimEmpty(input.getText())) {
                chatManager.send(input.getText().toString(), question);
                // The input is cleared and the emoji panel closed only after a send.
                input.setText("");
                resetEmoLayout(true);
            }
        });
        return view;
    }

    public boolean emoLayoutIsVisible() {
        // False before onCreateView has built the grid.
        return emoGrid != null && emoGrid.getVisibility() == View.VISIBLE;
    }

    /**
     * 收起表情面板
     */
    public void resetEmoLayout(boolean hide) {
        // With hide false the panel is left as it is.
        if (emoGrid != null && hide) {
            emoGrid.setVisibility(View.GONE);
        }
    }
}
