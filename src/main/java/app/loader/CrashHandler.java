/*
 * Handles uncaught exceptions by writing a crash report to a file under ChannelLoader.storageDir.
 * The report holds the package version, device fields from Build and the stack trace. The handler
 * then saves the file name in shared preferences and passes the exception on to defaultHandler.
 * Before the first crash, context and defaultHandler must be assigned on the singleton from
 * getInstance, because uncaughtException uses both without checks.
 */
package app.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/*
采用单例
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public Context context;
    public static CrashHandler instance;
    //处理完后转交的handler
    public Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * Lazily creates the single instance. The second null check inside the class lock stops two
     * threads that both saw null from each creating a handler.
     */
    public static CrashHandler getInstance(){
        if(instance==null){
            synchronized (CrashHandler.class){
                if(instance==null){
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // n is the separator written after every report line and every Build field.
        String n = "".intern();
        StringBuffer sb = new StringBuffer();
        //收集设备和软件版本信息
        HashMap<String, String> info = new HashMap<>();
        PackageManager pm = context.getPackageManager();
        String fileName = null;
        //版本名称和版本号
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        // info is a HashMap, so an entry survives only if its key differs from every other key,
        // and the report lines below come out in hash order, not insertion order.
        info.put("".intern(),pi.versionName);
        info.put("".intern(),""+pi.versionCode);
        //设备的信息
        info.put("".intern(),""+ Build.MODEL);
        info.put("".intern(),""+Build.VERSION.SDK_INT);//系统版本号
        info.put("".intern(),""+Build.PRODUCT);//产品名称
        //反射获取其它详细信息，所有的具体信息采用反射的方式
        StringBuffer buildFields = new StringBuffer();
        try{
            // Reads every declared field of Build, including private ones made accessible, with
            // get(null) and appends each as name, separator and value. If one field fails, the
            // loop stops, but the fields already appended are kept.
            Field[] field = Build.class.getDeclaredFields();
            for(Field f:field){
                f.setAccessible(true);
                String name = f.getName();
                String value = f.get(null).toString();
                buildFields.append(name+"".intern()+value);
                buildFields.append(n);
            }
        }catch (Exception e1){
            e1.printStackTrace();
        }
        info.put("".intern(), buildFields.toString());

        String path = "".intern();
        // Each map entry becomes one line made of the key, a separator, the value and n.
        for(Iterator<Map.Entry<String, String>> it = info.entrySet().iterator(); it.hasNext();) {
            Map.Entry<String, String> entry = it.next();
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key);
            sb.append("".intern());
            sb.append(value);
            sb.append(n);
        }
        //异常
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        // Renders the full stack trace, causes included, into a string that is appended after the
        // device lines.
        e.printStackTrace(printWriter);
        printWriter.close();
        //然后写入
        sb.append(stringWriter.toString());
        // The file is written only when the external storage state equals the expected value.
        // Otherwise fileName stays null, and null is what gets saved to preferences.
        if(Environment.getExternalStorageState().equals("".intern())){
            File fileDir = new File(ChannelLoader.storageDir + File.separator+path+File.separator);
            // Deletes the files already in the crash folder before the new report is written.
            if(fileDir.exists()&&fileDir.isDirectory()){
                File[] files = fileDir.listFiles();
                for(File f2:files){
                    f2.delete();
                }
            }
            // mkdir creates only the last directory level, so the parent path must already exist.
            if(!fileDir.exists()){
                fileDir.mkdir();
            }
            try{
                // The name is the current time formatted with the date pattern plus a suffix.
                // Try-with-resources closes the stream even if write throws.
                fileName = fileDir.toString()+ File.separator+new SimpleDateFormat("".intern())
                        .format(System.currentTimeMillis())+"".intern();
                try (FileOutputStream fos = new FileOutputStream(fileName)) {
                    fos.write(sb.toString().getBytes());
                    fos.flush();
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }

        }
        // commit writes synchronously, so the report path is stored before control passes to the
        // previous handler.
        SharedPreferences sp = context.getSharedPreferences(path, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putString("".intern(), fileName).commit();
        // Delegating last means the previous handler's behaviour runs only after the report is
        // stored.
        defaultHandler.uncaughtException(t,e);
    }
}
