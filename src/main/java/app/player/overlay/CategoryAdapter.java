package app.player.overlay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.player.diyp2020.R;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class CategoryAdapter extends RecyclerView.Adapter {
    public Context context;
    public ChannelGroupLoader items;
    public OnItemClickListener listener;

    public CategoryAdapter(Context context, ChannelGroupLoader items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.layout002b, parent, false);
        return new CategoryAdapter.ChannelViewHolder(convertView);
    }

    private static String decode(String str) {
        StringBuilder sb = new StringBuilder();
        char[] charArray = str.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            switch (i % 4) {
                case 0:
                    sb.append((char) (charArray[i] ^ 0x184bf));
                    break;
                case 1:
                    sb.append((char) (charArray[i] ^ 0x33df1fd));
                    break;
                case 2:
                    sb.append((char) (charArray[i] ^ 0x9aa3bfc0));
                    break;
                default:
                    sb.append((char) ~charArray[i]);
                    break;
            }
        }
        return sb.toString();
    }

    public static class ChannelViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ChannelViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.id014e);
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
                        sb.append((char)(charArray[i] ^ 0x51d49));
                        break;
                    case 1:
                        sb.append((char)(charArray[i] ^ 0x59eeacdc));
                        break;
                    case 2:
                        sb.append((char)(charArray[i] ^ 0xe32942a1));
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

        CategoryAdapter.ChannelViewHolder channelViewHolder = (CategoryAdapter.ChannelViewHolder) holder;
        channelViewHolder.title.setText(items.get(position).name);

        if (PlayerMenu.focusColumn == 1) {
            channelViewHolder.title.setTextColor(ContextCompat.getColor(context, R.color.color004b));
            if (PlayerMenu.categoryIndex == position) {
                channelViewHolder.itemView.setBackground(ContextCompat.getDrawable(context,R.drawable.draw0063));
            }else{
                channelViewHolder.itemView.setBackground(new ColorDrawable(Color.TRANSPARENT));
            }
        } else {
            channelViewHolder.itemView.setBackground(new ColorDrawable(Color.TRANSPARENT));
            if (PlayerMenu.categoryIndex == position) {
                channelViewHolder.title.setTextColor(ContextCompat.getColor(context, R.color.color006b));
            } else {
                channelViewHolder.title.setTextColor(ContextCompat.getColor(context, R.color.color004b));
            }
        }

        //点击事件
        channelViewHolder.itemView.setOnClickListener(new CategoryAdapterClickListener(this, position));
    }

    public void onItemClick(int position, View view) {
        if (listener != null)
            listener.onItemClick(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
