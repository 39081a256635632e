package app.player.overlay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.channel.ChannelList;
import app.loader.ChannelLoader;
import app.loader.NetUtils;
import app.util.AppUtils;

import com.player.activity.PlayerActivity;
import com.player.diyp2020.R;
import com.player.views.RVListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;

import setting.MySettings;

public class PlayerMenu {
    // 1 = category list focused, 0 = item list focused, -1 = nothing focused yet
    public static int focusColumn = 1;
    public static int itemIndex;
    public static int categoryIndex;
    public static ArrayList<String> optionValues;
    public ChannelAdapter itemAdapter;
    public PopupWindow menuWindow;
    public PlayerCallback callback;
    public Runnable hideTask;
    public PopupWindow qrWindow;
    public boolean categoryFirst = true;
    public Handler handler = new Handler();
    public boolean selectedByClick = false;
    public Context context;
    public ChannelList channelList;
    public View rootView;
    public View menuView;
    public RVListView itemListView;
    public RVListView categoryListView;
    public View infoView;
    public View qrView;
    public TextView qrTitle;
    public ImageView qrImage;
    public Button qrButton;
    public TextView infoText;
    public ChannelGroupLoader groups;
    public CategoryAdapter categoryAdapter;

    public PlayerMenu(Context context, ChannelList channelList) {
        this.context = context;
        this.channelList = channelList;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        Bitmap bitmap = null;
        rootView = layoutInflater.inflate(R.layout.layout001d, null);
        menuView = layoutInflater.inflate(R.layout.layout0036, null);
        itemListView = (RVListView) menuView.findViewById(R.id.id00cc);
        categoryListView = (RVListView) menuView.findViewById(R.id.id00cd);
        TextView textView = new TextView(this.context);
        textView.setTextSize(0, ScreenConfig.textSize);
        int measureText = (int) textView.getPaint().measureText(decodeText("").intern());
        ViewGroup.LayoutParams layoutParams = categoryListView.getLayoutParams();
        layoutParams.width = measureText;
        categoryListView.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams itemParams = itemListView.getLayoutParams();
        itemParams.width = measureText;
        itemListView.setLayoutParams(itemParams);
        infoView = layoutInflater.inflate(R.layout.layout0038, null);
        qrView = layoutInflater.inflate(R.layout.layout0040, null);
        qrTitle = (TextView) qrView.findViewById(R.id.id0167);
        qrImage = (ImageView) qrView.findViewById(R.id.id0168);
        qrButton = (Button) qrView.findViewById(R.id.id0169);
        StringBuilder builder = new StringBuilder(decodeText("").intern()).append(NetUtils.getLocalIp());
        String separator = decodeText("").intern();
        qrTitle.setText(builder.append(separator).append(2020).toString());
        qrTitle.setTextSize(0, ScreenConfig.textSize);
        ViewGroup.LayoutParams buttonParams = qrButton.getLayoutParams();
        buttonParams.width = ScreenConfig.screenSize.x / 5;
        buttonParams.height = ScreenConfig.buttonHeight;
        qrButton.setLayoutParams(buttonParams);
        qrButton.setTextSize(0, ScreenConfig.textSize * 12 / 10);
        String qrContent = decodeText("").intern() + NetUtils.getLocalIp() + separator;
        int size = ScreenConfig.screenSize.y * 2 / 5;
        String characterSet = decodeText("").intern();
        String errorCorrection = decodeText("").intern();
        String margin = decodeText("").intern();
        if (!TextUtils.isEmpty(qrContent) && size >= 0) {
            try {
                Hashtable hashtable = new Hashtable();
                if (!TextUtils.isEmpty(characterSet)) {
                    hashtable.put(com.google.zxing.EncodeHintType.CHARACTER_SET, characterSet);
                }
                if (!TextUtils.isEmpty(errorCorrection)) {
                    hashtable.put(com.google.zxing.EncodeHintType.ERROR_CORRECTION, errorCorrection);
                }
                if (!TextUtils.isEmpty(margin)) {
                    hashtable.put(com.google.zxing.EncodeHintType.MARGIN, margin);
                }
                com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter().encode(qrContent, com.google.zxing.BarcodeFormat.QR_CODE, size, size, hashtable);
                int[] pixels = new int[size * size];
                for (int y = 0; y < size; y++) {
                    for (int x = 0; x < size; x++) {
                        if (matrix.get(x, y)) {
                            pixels[y * size + x] = -16777216;
                        } else {
                            pixels[y * size + x] = -1;
                        }
                    }
                }
                Bitmap qrBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                qrBitmap.setPixels(pixels, 0, size, 0, 0, size, size);
                bitmap = qrBitmap;
            } catch (com.google.zxing.WriterException e) {
                e.printStackTrace();
            }
        }
        BitmapDrawable bitmapDrawable = new BitmapDrawable(this.context.getResources(), bitmap);
        qrImage.setImageDrawable(bitmapDrawable);
        ViewGroup.LayoutParams imageParams = qrImage.getLayoutParams();
        imageParams.height = imageParams.width = ScreenConfig.screenSize.y * 2 / 5;
        qrImage.setLayoutParams(imageParams);
        qrButton.setOnClickListener(new View.OnClickListener() {
            private String decodeButtonText(String input) {
                StringBuilder result = new StringBuilder();
                char[] chars = input.toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    switch (i % 4) {
                        case 0:
                            result.append((char) (chars[i] ^ 0x2e038));
                            break;
                        case 1:
                            result.append((char) (chars[i] ^ 0x56ccd97e));
                            break;
                        case 2:
                            result.append((char) (chars[i] ^ 0xe2882707));
                            break;
                        default:
                            result.append((char) ~chars[i]);
                            break;
                    }
                }
                return result.toString();
            }

            @Override
            public void onClick(View v) {
                PlayerMenu.this.qrWindow.dismiss();
                PlayerMenu menu = PlayerMenu.this;
                PopupWindow popupWindow = new PopupWindow(menu.infoView, -1, -1);
                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(191, 0, 0, 0)));
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.update();
                popupWindow.showAtLocation(menu.rootView, 8388611, 0, 0);
                menu.menuWindow.dismiss();
            }
        });
        infoText = (TextView) infoView.findViewById(R.id.id013f);
        infoText.setText(new StringBuilder(decodeText("").intern()).append(NetUtils.getLocalIp()).append(separator).append(2020)
                .append(decodeText("").intern()).append(AppUtils.getFolderName())
                .append(decodeText("").intern()).toString());
        infoText.setTextSize(0, ScreenConfig.textSize);
        ChannelGroupLoader groupList = groups = ChannelGroupLoader.create(channelList.getCurrentSource().groupData);
        CategoryAdapter adapter = categoryAdapter = new CategoryAdapter(this.context, groupList);
        categoryListView.setAdapter(adapter);
        categoryAdapter.listener = new CategorySelectListener(this);
        menuView.setOnKeyListener(new MenuKeyListener(this));
        itemListView.setOnItemClickListener(new ChannelItemClickListener(this));
        optionValues = new ArrayList<>();
        optionValues.add(decodeText("").intern());
        optionValues.add(decodeText("").intern());
        optionValues.add(decodeText("").intern());
    }

    private static String decodeText(String input) {
        StringBuilder result = new StringBuilder();
        char[] chars = input.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    result.append((char) (chars[i] ^ 0x382c0));
                    break;
                case 1:
                    result.append((char) (chars[i] ^ 0x58378ab9));
                    break;
                case 2:
                    result.append((char) (chars[i] ^ 0xd9323e7a));
                    break;
                default:
                    result.append((char) ~chars[i]);
                    break;
            }
        }
        return result.toString();
    }

    public final void restartHideTimer() {
        Runnable task = this.hideTask;
        if (task == null) {
            this.hideTask = new HideTimerTask(this);
        } else {
            this.handler.removeCallbacks(task);
        }
        this.handler.postDelayed(this.hideTask, 10000L);
    }

    public void selectItem(int index) {
        itemIndex = index;
        selectedByClick = true;
        applySelection();
        restartHideTimer();
    }

    public void onResetConfirmed(EditText editText, DialogInterface dialogInterface, int which) {
        String message;
        if (editText.getText().toString().equals(decodeText("").intern())) {
            MySettings.get().clearSettings();
            File file = new File(ChannelList.dataDir);
            if (file.exists()) {
                File[] listFiles = file.listFiles();
                if (listFiles != null) {
                    for (File child : listFiles) {
                        child.delete();
                    }
                }
            }
            ChannelLoader.decodedData = "";
            ((PlayerActivity.MenuCallback) callback).activity.handler.sendEmptyMessage(1003);
            message = decodeText("").intern();
        } else {
            message = decodeText("").intern();
        }
        AppUtils.showToast(message);
    }

    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        if (keyEvent.getAction() == 0) {
            switch (keyCode) {
                case 19: {
                    int focus = focusColumn;
                    if (focus <= 0) {
                        focusColumn = 0;
                        int current = itemIndex;
                        if (current > 0) {
                            itemIndex = current - 1;
                            this.itemAdapter.notifyItemChanged(itemIndex + 1);
                            this.itemAdapter.notifyItemChanged(itemIndex);
                            this.itemListView.scrollToItem(itemIndex);
                        }
                    } else if (focus == 1) {
                        int category = categoryIndex;
                        if (category > 0) {
                            categoryIndex = category - 1;
                            loadItems();
                            this.categoryAdapter.notifyItemChanged(categoryIndex + 1);
                            this.categoryAdapter.notifyItemChanged(categoryIndex);
                        }
                    }
                    break;
                }
                case 20: {
                    int focus = focusColumn;
                    if (focus <= 0) {
                        focusColumn = 0;
                        if (itemIndex < ((PathList) this.groups.get(categoryIndex)).paths.size() - 1) {
                            itemIndex++;
                            this.itemAdapter.notifyItemChanged(itemIndex - 1);
                            this.itemAdapter.notifyItemChanged(itemIndex);
                            this.itemListView.scrollToItem(itemIndex);
                        }
                    } else if (focus == 1 && categoryIndex < this.groups.size() - 1) {
                        categoryIndex++;
                        loadItems();
                        this.categoryAdapter.notifyItemChanged(categoryIndex - 1);
                        this.categoryAdapter.notifyItemChanged(categoryIndex);
                    }
                    break;
                }
                case 21: {
                    int focus = focusColumn;
                    if (focus == 1) {
                        focusColumn = focus - 1;
                        itemIndex = 0;
                        this.categoryAdapter.notifyItemChanged(categoryIndex);
                        this.itemAdapter.notifyItemChanged(itemIndex);
                    }
                    break;
                }
                case 22: {
                    int focus = focusColumn;
                    if (focus <= 0) {
                        focusColumn = focus + 1;
                        this.categoryAdapter.notifyItemChanged(categoryIndex);
                        this.itemAdapter.notifyItemChanged(itemIndex);
                    }
                    break;
                }
                case 23:
                case 66:
                    if (focusColumn == 0) {
                        selectedByClick = false;
                        applySelection();
                    }
                    break;
                default:
                    break;
            }
            restartHideTimer();
        }
        return false;
    }

    public void loadItems() {
        try {
            ChannelGroupLoader groupList = this.groups = ChannelGroupLoader.create(this.channelList.getCurrentSource().groupData);
            ChannelAdapter adapter = this.itemAdapter = new ChannelAdapter(this.context, groupList.get(categoryIndex));
            this.itemListView.setAdapter(adapter);
            this.itemAdapter.listener = new ChannelSelectListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void selectCategory(int index) {
        categoryIndex = index;
        loadItems();
        this.categoryAdapter.notifyDataSetChanged();
        restartHideTimer();
    }

    public void dismiss() {
        this.menuWindow.dismiss();
    }

    public void reset() {
        this.handler.removeCallbacks(this.hideTask);
        focusColumn = this.categoryFirst ? 1 : -1;
        categoryIndex = 0;
        this.categoryAdapter.notifyDataSetChanged();
    }

    public final void applySelection() {
        String item = ((PathList) this.groups.get(categoryIndex)).paths.get(itemIndex);
        String title = ((PathList) this.groups.get(categoryIndex)).name;
        int option;
        switch (title.hashCode()) {
            case 67316076:
                option = title.equals(decodeText("").intern()) ? 8 : -1;
                break;
            case 635630334:
                option = title.equals(decodeText("").intern()) ? 10 : -1;
                break;
            case 660855327:
                option = title.equals(decodeText("").intern()) ? 4 : -1;
                break;
            case 781717710:
                option = title.equals(decodeText("").intern()) ? 7 : -1;
                break;
            case 810714924:
                option = title.equals(decodeText("").intern()) ? 9 : -1;
                break;
            case 928183580:
                option = title.equals(decodeText("").intern()) ? 6 : -1;
                break;
            case 932176382:
                option = title.equals(decodeText("").intern()) ? 1 : -1;
                break;
            case 1002714896:
                option = title.equals(decodeText("").intern()) ? 0 : -1;
                break;
            case 1081946996:
                option = title.equals(decodeText("").intern()) ? 2 : -1;
                break;
            case 1105199167:
                option = title.equals(decodeText("").intern()) ? 5 : -1;
                break;
            case 1200063975:
                option = title.equals(decodeText("").intern()) ? 3 : -1;
                break;
            default:
                option = -1;
                break;
        }
        String str;
        switch (option) {
            case 0: {
                PlayerCallback playerCallback = this.callback;
                if (playerCallback != null) {
                    int index = itemIndex;
                    PlayerActivity.MenuCallback menuCallback = (PlayerActivity.MenuCallback) playerCallback;
                    ChannelList.sourceIndex = index;
                    PlayerActivity.onIndexSelected(menuCallback.activity);
                }
                break;
            }
            case 1: {
                MySettings.get().saveScreenScale(itemIndex);
                PlayerCallback playerCallback = this.callback;
                if (playerCallback != null) {
                    int scale = itemIndex;
                    PlayerActivity.MenuCallback menuCallback = (PlayerActivity.MenuCallback) playerCallback;
                    menuCallback.activity.videoView.setScreenScale(scale);
                    menuCallback.activity.videoPlayer.setScreenScale(scale);
                }
                break;
            }
            case 2: {
                MySettings.get().saveMediaCodec(itemIndex);
                PlayerCallback playerCallback = this.callback;
                if (playerCallback != null) {
                    PlayerActivity activity = ((PlayerActivity.MenuCallback) playerCallback).activity;
                    activity.videoView.codecChanged = true;
                    activity.replay();
                }
                break;
            }
            case 3: {
                MySettings.get().toggleHideCategory(item);
                String suffix;
                if (MySettings.get().isCategoryHide(item)) {
                    suffix = decodeText("").intern();
                } else {
                    suffix = decodeText("").intern();
                }
                AppUtils.showToast(item + suffix);
                PlayerCallback playerCallback = this.callback;
                if (playerCallback != null) {
                    PlayerActivity.MenuCallback menuCallback = (PlayerActivity.MenuCallback) playerCallback;
                    PlayerActivity.channels = new ChannelList(menuCallback.activity.channelSource);
                    menuCallback.activity.refreshChannels();
                }
                break;
            }
            case 4:
                MySettings.get().saveChannelListStyle(itemIndex);
                break;
            case 5:
                MySettings.get().saveTimeOut(itemIndex);
                break;
            case 6:
                MySettings.get().saveProvince(item);
                break;
            case 7: {
                PlayerCallback playerCallback = this.callback;
                if (playerCallback != null) {
                    int index = itemIndex;
                    PlayerActivity.MenuCallback menuCallback = (PlayerActivity.MenuCallback) playerCallback;
                    if (index == 0) {
                        PlayerActivity.chooseFirstAction(menuCallback.activity);
                    } else if (index == 1) {
                        PlayerActivity.chooseSecondAction(menuCallback.activity);
                    } else if (index == 2) {
                        PlayerActivity.chooseThirdAction(menuCallback.activity);
                    } else if (index == 3) {
                        PlayerActivity.chooseFourthAction(menuCallback.activity);
                    }
                }
                break;
            }
            case 8:
                MySettings.get().saveSelectedValue(optionValues.get(itemIndex));
                str = decodeText("").intern();
                AppUtils.showToast(str);
                break;
            case 9:
                if (item.equals(decodeText("").intern())) {
                    MySettings.get().toggleShowTime();
                    str = MySettings.get().isShowTime() ? decodeText("").intern() : decodeText("").intern();
                    AppUtils.showToast(str);
                } else if (item.equals(decodeText("").intern())) {
                    MySettings.get().toggleShowNetSpeed();
                    str = MySettings.get().isShowNetSpeed() ? decodeText("").intern() : decodeText("").intern();
                    AppUtils.showToast(str);
                } else if (item.equals(decodeText("").intern())) {
                    MySettings.get().toggleEyeProtectMode();
                    str = MySettings.get().isEyeProtectMode() ? decodeText("").intern() : decodeText("").intern();
                    AppUtils.showToast(str);
                } else if (item.equals(decodeText("").intern())) {
                    MySettings.get().toggleHideChannelNum();
                    str = MySettings.get().isChannelNumHide() ? decodeText("").intern() : decodeText("").intern();
                    AppUtils.showToast(str);
                } else if (item.equals(decodeText("").intern())) {
                    MySettings.get().toggleShiJiListStyle();
                    str = MySettings.get().isShiJiListStyle() ? decodeText("").intern() : decodeText("").intern();
                    AppUtils.showToast(str);
                } else if (item.equals(decodeText("").intern())) {
                    MySettings.get().toggleShowEpgList();
                    str = MySettings.get().isShowEpgList() ? decodeText("").intern() : decodeText("").intern();
                    AppUtils.showToast(str);
                } else if (item.equals(decodeText("").intern())) {
                    if (Drawable.createFromPath(this.context.getFilesDir() + decodeText("").intern()) != null) {
                        throw new NullPointerException();
                    }
                    PopupWindow popupWindow = new PopupWindow(this.infoView, -1, -1);
                    popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(191, 0, 0, 0)));
                    popupWindow.setFocusable(true);
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.update();
                    popupWindow.showAtLocation(this.rootView, 8388611, 0, 0);
                    this.menuWindow.dismiss();
                } else if (item.equals(decodeText("").intern())) {
                    if (this.selectedByClick) {
                        PlayerActivity.handleClickedOption(((PlayerActivity.MenuCallback) this.callback).activity);
                    }
                } else if (item.equals(decodeText("").intern())) {
                    this.qrWindow = new PopupWindow(this.qrView, ScreenConfig.screenSize.x / 2, -2);
                    this.qrWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(3, 0, 0, 0)));
                    this.qrWindow.setFocusable(true);
                    this.qrWindow.setOutsideTouchable(true);
                    this.qrWindow.update();
                    this.qrWindow.showAtLocation(this.rootView, 17, 0, 0);
                    this.menuWindow.dismiss();
                    this.qrButton.requestFocus();
                }
                break;
            case 10:
                if (item.equals(decodeText("").intern())) {
                    MySettings.get().toggleExitStyle();
                    str = MySettings.get().isQuickExitStyle() ? decodeText("").intern() : decodeText("").intern();
                    AppUtils.showToast(str);
                } else if (item.equals(decodeText("").intern())) {
                    MySettings.get().toggleUseP2p();
                    if (MySettings.get().isUseP2P()) {
                        PlayerCallback playerCallback = this.callback;
                        if (playerCallback != null) {
                            PlayerActivity.startP2p(((PlayerActivity.MenuCallback) playerCallback).activity);
                        }
                        str = decodeText("").intern();
                    } else {
                        str = decodeText("").intern();
                    }
                    AppUtils.showToast(str);
                } else if (item.equals(decodeText("").intern())) {
                    MySettings.get().toggleUseWebDiy();
                    if (MySettings.get().isUseWebDiy()) {
                        PlayerCallback playerCallback = this.callback;
                        if (playerCallback != null) {
                            PlayerActivity.startWebDiy(((PlayerActivity.MenuCallback) playerCallback).activity);
                        }
                        str = decodeText("").intern();
                    } else {
                        str = decodeText("").intern();
                    }
                    AppUtils.showToast(str);
                } else if (item.equals(decodeText("").intern())) {
                    MySettings.get().toggleRememberPlay();
                    str = MySettings.get().isRememberPlay() ? decodeText("").intern() : decodeText("").intern();
                    AppUtils.showToast(str);
                } else if (item.equals(decodeText("").intern())) {
                    MySettings.get().toggleRememberURLIndex();
                    str = MySettings.get().isRememberURLIndex() ? decodeText("").intern() : decodeText("").intern();
                    AppUtils.showToast(str);
                } else if (item.equals(decodeText("").intern())) {
                    MySettings.get().toggleSwitchChannelInAll();
                    str = MySettings.get().isSwitchChannelInAll() ? decodeText("").intern() : decodeText("").intern();
                    AppUtils.showToast(str);
                } else if (item.equals(decodeText("").intern())) {
                    MySettings.get().toggleStartAtPowerOn();
                    str = MySettings.get().isStartAtPowerOn() ? decodeText("").intern() : decodeText("").intern();
                    AppUtils.showToast(str);
                } else if (item.equals(decodeText("").intern())) {
                    MySettings.get().toggleSwitchStyle();
                    str = MySettings.get().isReverseSwitchStyle() ? decodeText("").intern() : decodeText("").intern();
                    AppUtils.showToast(str);
                } else if (item.equals(decodeText("").intern())) {
                    MySettings.get().toggleShowSeekBack();
                    str = MySettings.get().isShowSeekBack() ? decodeText("").intern() : decodeText("").intern();
                    AppUtils.showToast(str);
                } else if (item.equals(decodeText("").intern())) {
                    EditText editText = new EditText(this.context);
                    editText.setSingleLine();
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
                    builder.setTitle(decodeText("").intern());
                    builder.setMessage(decodeText("").intern());
                    builder.setView(editText);
                    builder.setPositiveButton(decodeText("").intern(), new ResetConfirmListener(this, editText));
                    builder.setNegativeButton(decodeText("").intern(), DialogCancelListener.INSTANCE);
                    builder.show();
                }
                break;
            default:
                break;
        }
        this.itemAdapter.notifyDataSetChanged();
    }

    public void show() {
        PopupWindow window = this.menuWindow;
        View anchor;
        if (window != null) {
            anchor = this.rootView;
        } else {
            this.menuWindow = new PopupWindow(this.menuView, -2, -1);
            this.menuWindow.setBackgroundDrawable(new ColorDrawable(0));
            this.menuWindow.setFocusable(true);
            this.menuWindow.setOutsideTouchable(true);
            this.menuWindow.update();
            this.menuWindow.setOnDismissListener(new DismissListener(this));
            window = this.menuWindow;
            anchor = this.rootView;
        }
        window.showAtLocation(anchor, 8388613, 0, 0);
        if (this.categoryFirst) {
            focusColumn = 1;
        } else {
            focusColumn = -1;
        }
        loadItems();
        this.categoryAdapter.notifyItemChanged(categoryIndex);
        this.menuView.requestFocus();
        restartHideTimer();
    }

    public interface PlayerCallback {
        private static String decodeCallbackText(String input) {
            StringBuilder result = new StringBuilder();
            char[] chars = input.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                switch (i % 4) {
                    case 0:
                        result.append((char) (chars[i] ^ 0x3925f));
                        break;
                    case 1:
                        result.append((char) (chars[i] ^ 0x58395c1f));
                        break;
                    case 2:
                        result.append((char) (chars[i] ^ 0xdb02d5fb));
                        break;
                    default:
                        result.append((char) ~chars[i]);
                        break;
                }
            }
            return result.toString();
        }
    }
}
