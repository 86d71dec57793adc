// Stand-in for the POS app, a host program not to be had here. Run by Robolectric's runner (not in
// the test run; see README): it adds a customer display, starts and binds RemoteService, and plays
// the script named by -Dpos.script, talking to the service only through IRemoteService with a
// callback that prints each reply. Script lines:
//   call <IRemoteService method> [value]   a call from the POS
//   tap <view id> / type <view id> <text>   the customer's touches on the customer display
//   wait <ms>                               lets background loads finish and the clock run
//   overlay on|off                          grants or revokes the overlay permission
//   look                                    prints the texts shown and writes target/pos-look-N.png
package pos;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansario.lingacds.IRemoteService;
import com.lansario.lingacds.IRemoteServiceInterface;
import com.lansario.lingacds.RemoteService;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PosStandIn {
    private RemoteService service;
    private int looks;

    @Test
    public void play() throws Exception {
        ShadowDisplayManager.addDisplay("w1024dp-h768dp", Display.TYPE_EXTERNAL);
        ShadowSettings.setCanDrawOverlays(true);
        service = Robolectric.buildService(RemoteService.class).create().get();
        IRemoteService pos = IRemoteService.Stub.asInterface(service.onBind(new Intent()));
        IRemoteServiceInterface callback = new IRemoteServiceInterface.Stub() {
            @Override
            public void onResponse(String reply) {
                System.out.println("POS <- " + reply);
            }
        };
        for (String line : Files.readAllLines(Paths.get(System.getProperty("pos.script")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("POS> " + line);
            String[] words = line.split(" ", 3);
            String rest = words.length > 2 ? words[2] : "";
            switch (words[0]) {
                case "call":
                    call(pos, callback, words[1], rest);
                    break;
                case "tap":
                    view(words[1]).performClick();
                    break;
                case "type":
                    ((EditText) view(words[1])).setText(rest);
                    break;
                case "wait":
                    for (long end = System.currentTimeMillis() + Long.parseLong(words[1]); System.currentTimeMillis() < end; ) {
                        Thread.sleep(20);
                        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
                    }
                    break;
                case "overlay":
                    ShadowSettings.setCanDrawOverlays(words[1].equals("on"));
                    break;
                case "look":
                    look();
                    break;
                default:
                    throw new IllegalArgumentException("unknown script line: " + line);
            }
            ShadowLooper.idleMainLooper();
        }
    }

    private static void call(IRemoteService pos, IRemoteServiceInterface callback, String name, String value) throws Exception {
        for (Method method : IRemoteService.class.getMethods()) {
            if (method.getName().equals(name)) {
                Object[] args = {value, callback};
                method.invoke(pos, Arrays.copyOf(args, method.getParameterCount()));
                return;
            }
        }
        throw new IllegalArgumentException("IRemoteService has no method " + name);
    }

    private View view(String idName) {
        int id = service.getResources().getIdentifier(idName, "id", service.getPackageName());
        View view = service.presenter == null ? null : service.presenter.findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName + " on the customer display");
        }
        return view;
    }

    private void look() throws Exception {
        if (service.presenter == null || !service.presenter.isShowing()) {
            System.out.println("  (the customer display shows nothing)");
            return;
        }
        View root = service.presenter.getWindow().getDecorView();
        List<String> shown = new ArrayList<>();
        collect(root, shown);
        for (String text : shown) {
            System.out.println("  | " + text);
        }
        Display display = service.presenter.getDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String file = "target/pos-look-" + (++looks) + ".png";
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  (picture: " + file + ")");
    }

    private void collect(View view, List<String> shown) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f
                ? service.getResources().getResourceEntryName(view.getId()) + ": " : "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            shown.add(id + ((TextView) view).getText().toString().replace('\n', ' '));
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            ImageView image = (ImageView) view;
            shown.add(id + "[image " + image.getDrawable().getIntrinsicWidth() + "x" + image.getDrawable().getIntrinsicHeight() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }
}
