package ads;

import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.io.InputStream;

public final class InputStreamToPipeConverter implements AsyncTransform {
    @Override
    public final FutureResult transform(final Object input) throws IOException {
        InputStream inputStream = (InputStream) input;
        ParcelFileDescriptor[] pipe = ParcelFileDescriptor.createPipe();
        final ParcelFileDescriptor readEnd = pipe[0];
        final ParcelFileDescriptor writeEnd = pipe[1];

        // The write end goes to a background task; the read end is the result.
        AdExecutors.defaultExecutor.execute(new PipeWriteTask(inputStream, writeEnd, 1));

        // The future is already complete while data is still being written. A reader must drain
        // readEnd, or the writer blocks once the pipe buffer fills.
        return FutureUtils.immediate(readEnd);
    }
}
