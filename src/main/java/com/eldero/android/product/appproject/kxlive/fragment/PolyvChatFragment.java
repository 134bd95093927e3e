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
 * 直播聊天室：消息列表、输入框与表情面板，发送的消息显示在列表中
 */
public class PolyvChatFragment extends Fragment {
    private static final String[] EMOJI = {"😀", "😂", "👍", "👏", "🌹", "🎉", "❤", "😮"};
    private PolyvChatManager chatManager;
    private String chatUserId;
    private GridView emoGrid;
    private ArrayAdapter<String> messages;

    public void initChatConfig(PolyvChatManager chatManager, String chatUserId, String polyvUserId, String channelId) {
        this.chatManager = chatManager;
        this.chatUserId = chatUserId;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.polyv_chat_fragment, container, false);
        messages = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        ((ListView) view.findViewById(R.id.chat_lv)).setAdapter(messages);
        EditText input = view.findViewById(R.id.chat_et);
        emoGrid = view.findViewById(R.id.chat_emo_gv);
        emoGrid.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, EMOJI));
        emoGrid.setOnItemClickListener((parent, v, position, id) -> input.append(EMOJI[position]));
        view.findViewById(R.id.chat_emo_iv).setOnClickListener(v -> emoGrid.setVisibility(emoLayoutIsVisible() ? View.GONE : View.VISIBLE));
        view.findViewById(R.id.chat_send_tv).setOnClickListener(v -> {
            if (!StringUtils.isTrimEmpty(input.getText())) {
                String name = chatManager == null ? chatUserId : chatManager.getNickName();
                messages.add(name + "：" + input.getText());
                input.setText("");
                resetEmoLayout(true);
            }
        });
        return view;
    }

    public boolean emoLayoutIsVisible() {
        return emoGrid != null && emoGrid.getVisibility() == View.VISIBLE;
    }

    /**
     * 收起表情面板
     */
    public void resetEmoLayout(boolean hide) {
        if (emoGrid != null && hide) {
            emoGrid.setVisibility(View.GONE);
        }
    }
}
