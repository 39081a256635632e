package app.player.overlay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.player.diyp2020.R;

import app.channel.ChannelList;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import setting.MySettings;

public class ChannelAdapter extends RecyclerView.Adapter {
    public Context context;
    public PathList category;
    public OnItemClickListener listener;

    public ChannelAdapter(Context context, PathList category) {
        this.context = context;
        this.category = category;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.app_name, parent, false);
        return new ChannelAdapter.SettingViewHolder(convertView);
    }

    private static String decode(String str) {
        StringBuilder sb = new StringBuilder();
        char[] charArray = str.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            switch (i % 4) {
                case 0:
                    sb.append((char) (charArray[i] ^ 0x44286));
                    break;
                case 1:
                    sb.append((char) (charArray[i] ^ 0x587403ba));
                    break;
                case 2:
                    sb.append((char) (charArray[i] ^ 0x87967c1c));
                    break;
                default:
                    sb.append((char) ~charArray[i]);
                    break;
            }
        }
        return sb.toString();
    }

    public static class SettingViewHolder extends RecyclerView.ViewHolder {
        public TextView title;


        public SettingViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.id014f);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenConfig.textSize);
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.height = ScreenConfig.itemHeight;
            itemView.setLayoutParams(layoutParams);
        }

        private static String decode(String str) {
            StringBuilder sb = new StringBuilder();
            char[] charArray = str.toCharArray();
            for(int i = 0; i < charArray.length; ++i) {
                switch(i % 4) {
                    case 0:
                        sb.append((char)(charArray[i] ^ 0x1b07f));
                        break;
                    case 1:
                        sb.append((char)(charArray[i] ^ 0x56669c8f));
                        break;
                    case 2:
                        sb.append((char)(charArray[i] ^ 0x1e782d6c));
                        break;
                    default:
                        sb.append((char) ~charArray[i]);
                }
            }
            return sb.toString();
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ChannelAdapter.SettingViewHolder settingViewHolder = (ChannelAdapter.SettingViewHolder) holder;
        String title = category.paths.get(position);
        settingViewHolder.title.setText(title);

        // pick the option group from the group key
        String key = category.name;
        int option;
        switch (key.hashCode()) {
            case 67316076:
                option = key.equals(decode("").intern()) ? 8 : -1;
                break;
            case 635630334:
                option = key.equals(decode("").intern()) ? 9 : -1;
                break;
            case 660855327:
                option = key.equals(decode("").intern()) ? 5 : -1;
                break;
            case 810714924:
                option = key.equals(decode("").intern()) ? 7 : -1;
                break;
            case 928183580:
                option = key.equals(decode("").intern()) ? 6 : -1;
                break;
            case 932176382:
                option = key.equals(decode("").intern()) ? 1 : -1;
                break;
            case 1002714896:
                option = key.equals(decode("").intern()) ? 0 : -1;
                break;
            case 1081946996:
                option = key.equals(decode("").intern()) ? 2 : -1;
                break;
            case 1105199167:
                option = key.equals(decode("").intern()) ? 3 : -1;
                break;
            case 1200063975:
                option = key.equals(decode("").intern()) ? 4 : -1;
                break;
            default:
                option = -1;
                break;
        }

        // null leaves the text colour as it is
        Boolean marked = null;
        switch (option) {
            case 0:
                marked = position == ChannelList.sourceIndex;
                break;
            case 1:
                marked = position == MySettings.get().getScreenScale();
                break;
            case 2:
                marked = position == MySettings.get().getMediaCodec();
                break;
            case 3:
                marked = position == MySettings.get().getTimeOut();
                break;
            case 4: {
                // hidden groups are shown grey and struck through
                TextPaint paint;
                int flags;
                if (MySettings.get().isCategoryHide(title)) {
                    settingViewHolder.title.setTextColor(Color.GRAY);
                    paint = settingViewHolder.title.getPaint();
                    flags = settingViewHolder.title.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG;
                } else {
                    settingViewHolder.title.setTextColor(Color.WHITE);
                    paint = settingViewHolder.title.getPaint();
                    flags = settingViewHolder.title.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG;
                }
                paint.setFlags(flags);
                settingViewHolder.title.getPaint().setAntiAlias(true);
                break;
            }
            case 5:
                marked = position == MySettings.get().getChannelListStyle();
                break;
            case 6:
                marked = title.contains(MySettings.get().getProvince());
                break;
            case 7:
                if (title.equals(decode("").intern())) {
                    marked = MySettings.get().isShowTime();
                } else if (title.equals(decode("").intern())) {
                    marked = MySettings.get().isShowNetSpeed();
                } else if (title.equals(decode("").intern())) {
                    marked = MySettings.get().isEyeProtectMode();
                } else if (title.equals(decode("").intern())) {
                    marked = MySettings.get().isChannelNumHide();
                } else if (title.equals(decode("").intern())) {
                    marked = MySettings.get().isShiJiListStyle();
                } else if (title.equals(decode("").intern())) {
                    marked = MySettings.get().isShowEpgList();
                }
                break;
            case 8:
                marked = PlayerMenu.optionValues.indexOf(MySettings.get().getSortOption()) == position;
                break;
            case 9:
                if (title.equals(decode("").intern())) {
                    marked = MySettings.get().isQuickExitStyle();
                } else if (title.equals(decode("").intern())) {
                    marked = MySettings.get().isUseP2P();
                } else if (title.equals(decode("").intern())) {
                    marked = MySettings.get().isUseWebDiy();
                } else if (title.equals(decode("").intern())) {
                    marked = MySettings.get().isRememberPlay();
                } else if (title.equals(decode("").intern())) {
                    marked = MySettings.get().isRememberURLIndex();
                } else if (title.equals(decode("").intern())) {
                    marked = MySettings.get().isSwitchChannelInAll();
                } else if (title.equals(decode("").intern())) {
                    marked = MySettings.get().isReverseSwitchStyle();
                } else if (title.equals(decode("").intern())) {
                    marked = MySettings.get().isStartAtPowerOn();
                } else if (title.equals(decode("").intern())) {
                    marked = MySettings.get().isShowSeekBack();
                }
                break;
            default:
                break;
        }
        if (marked != null) {
            if (marked) {
                StringBuilder sb = new StringBuilder();
                sb.append(decode("").intern());
                sb.append(title);
                sb.append(decode("").intern());
                settingViewHolder.title.setText(sb.toString());
                settingViewHolder.title.setTextColor(ContextCompat.getColor(context, R.color.color006b));
            } else {
                settingViewHolder.title.setTextColor(ContextCompat.getColor(context, R.color.color004b));
            }
        }

        if(PlayerMenu.focusColumn==0){
            if(PlayerMenu.itemIndex==position){
                settingViewHolder.itemView.setBackground(ContextCompat.getDrawable(context,R.drawable.draw0063));
                settingViewHolder.title.setTextColor(ContextCompat.getColor(context, R.color.color004b));
            }else{
                settingViewHolder.itemView.setBackground(new ColorDrawable(Color.TRANSPARENT));
            }
        }else{
            settingViewHolder.itemView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        }
        //点击事件
        settingViewHolder.itemView.setOnClickListener(new ChannelAdapterClickListener(this, position));

    }

    public void onItemClick(int position, View view) {
        if (listener != null)
            listener.onItemClick(position);
    }

    @Override
    public int getItemCount() {
        return category.paths.size();
    }
}
