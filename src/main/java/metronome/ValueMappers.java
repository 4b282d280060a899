package metronome;

import android.content.Context;
import android.database.Cursor;

import com.google.firebase.FirebaseCommonRegistrar;

import components.VersionComponent;

import eventstore.EventStore;

import app.io.AtomicStreamWriter;

import java.util.ArrayList;

public final class ValueMappers implements VersionComponent.Extractor, EventStore.Transform {
    public static final ValueMappers INSTANCE_A = new ValueMappers();
    public static final ValueMappers INSTANCE_B = new ValueMappers();
    public static final AtomicStreamWriter LOCK = new AtomicStreamWriter();

    public static String beatName(int i) {
        if (i == 1) {
            return "UP_BEAT";
        }
        if (i == 2) {
            return "DOWN_BEAT";
        }
        if (i == 3) {
            return "SUB_BEAT";
        }
        if (i == 4) {
            return "SILENT_BEAT";
        }
        return "null";
    }

    public static String sourceName(int i) {
        if (i == 1) {
            return "USER";
        }
        if (i == 2) {
            return "BACKGROUND";
        }
        return "null";
    }

    @Override
    public String extract(Object obj) {
        Context context = (Context) obj;
        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installerPackageName != null ? FirebaseCommonRegistrar.b(installerPackageName) : "";
    }

    @Override
    public Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        ArrayList arrayList = new ArrayList();
        int i = 0;
        while (cursor.moveToNext()) {
            byte[] blob = cursor.getBlob(0);
            arrayList.add(blob);
            i += blob.length;
        }
        byte[] bArr = new byte[i];
        int i2 = 0;
        for (int i3 = 0; i3 < arrayList.size(); i3++) {
            byte[] bArr2 = (byte[]) arrayList.get(i3);
            System.arraycopy(bArr2, 0, bArr, i2, bArr2.length);
            i2 += bArr2.length;
        }
        return bArr;
    }
}
