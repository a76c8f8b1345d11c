/*
 * Drives the camera side of the ticket scanner, and one class serves as the camera-permission
 * callback, the frame analyzer and the barcode success listener, all acting on the shared
 * TicketScannerFragment. A granted permission starts the camera. Each analyzed frame is turned
 * into an ML Kit InputImage, its construction is logged at a limited rate, and the frame is passed
 * to the fragment's barcode scanner. Results come back to a new instance of this class, which
 * navigates to the result screen for each newly seen code. The fragment's view model remembers the
 * last code so the same code does not trigger navigation again.
 */
package ticket.scanner;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.Image;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import androidx.activity.result.ActivityResultCallback;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import alerts.AlertDialogController;
import alerts.AlertParams;
import app.context.ChannelContext;
import app.context.ScreenContext;
import app.i18n.Translator;
import app.i18n.UiStringKey;
import app.survey.ClickHandler;

import kotlin.Pair;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import com.google.android.gms.common.internal.Preconditions;
import com.renmetix.androidcore.android.NavDestinationVariables;
import com.renmetix.androidcore.content.scanner.TicketScannerFragment;
import com.ortec.ess7.R;

import app.util.NavParamsKt;

import com.google.android.gms.internal.mlkit_vision_common.ImageInfoBuilder;

import com.google.android.gms.internal.mlkit_vision_common.SingleExecutor;


import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.google.android.gms.internal.mlkit_vision_common.ImageTask;


import com.google.android.gms.internal.mlkit_vision_common.LogRequest;

import kotlin.jvm.internal.Intrinsics;

import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.barcode.BarcodeScanner;

import com.google.android.gms.tasks.OnSuccessListener;

import com.google.android.gms.internal.mlkit_vision_common.ImageEvent;
import com.google.android.gms.internal.mlkit_vision_common.ImageFormat;
import com.google.android.gms.internal.mlkit_vision_common.ImageSource;
import com.google.android.gms.internal.mlkit_vision_common.LogRequestHolder;
import com.google.android.gms.internal.mlkit_vision_common.LoggerCache;
import com.google.android.gms.internal.mlkit_vision_common.LoggerKey;
import com.google.android.gms.internal.mlkit_vision_common.LoggerRegistry;
import com.google.android.gms.internal.mlkit_vision_common.StageType;
import com.google.android.gms.internal.mlkit_vision_common.VisionLogger;


import com.google.android.gms.internal.mlkit_vision_common.VersionLookup;

import com.google.mlkit.vision.common.InputImage;

public final class TicketScannerListener implements ActivityResultCallback, ImageAnalysis.Analyzer, OnSuccessListener {
    public final TicketScannerFragment scanner;

    public TicketScannerListener(TicketScannerFragment ticketScannerFragment, int i) {
        this.scanner = ticketScannerFragment;
    }

    @Override
    public void onActivityResult(Object result) {
        TicketScannerFragment scanner = this.scanner;
        // result is the Boolean from a permission request, and true starts the camera on the
        // fragment.
        boolean granted = (Boolean) result;
        if (granted) {
            scanner.startCamera();
        } else {
            // Denial only logs, and when the fragment has a context it shows a translated dialog
            // whose clicks a ClickHandler bound to the fragment handles; with no context nothing
            // is shown.
            Log.i("TicketScanner", "Camera permission not granted");
            ScreenContext rootContext = scanner.rootContext;
            if (rootContext != null) {
                AlertDialogController alerts = rootContext.getAlertDialogController();
                Translator localize = scanner.rootContext.getStrings();
                UiStringKey title = UiStringKey.DENIED_CAMERA_ACCESS_TITLE;
                UiStringKey message = UiStringKey.DENIED_CAMERA_ACCESS_MESSAGE;
                UiStringKey confirm = UiStringKey.OPEN_APP_SETTINGS;
                UiStringKey cancel = UiStringKey.CANCEL;
                String titleText = localize.translate(title);
                String messageText = localize.translate(message);
                String confirmText = localize.translate(confirm);
                String cancelText = localize.translate(cancel);
                alerts.showMessageDialog(new AlertParams(titleText, messageText, confirmText, cancelText, false), new ClickHandler(scanner));
            }
        }
    }

    @Override
    public void onSuccess(Object result) {
        TicketScannerFragment scanner = this.scanner;
        List<Barcode> barcodes = (List<Barcode>) result;
        // A frame may hold several barcodes, and each is checked against lastBarcode in turn, so
        // codes A then B in one result both navigate, while A seen again in later frames does not.
        for (Barcode barcode : barcodes) {
            TicketScannerViewModel viewModel = scanner.viewModel;
            String rawValue = barcode.source.getRawValue();
            NavController controller = NavHostFragment.findNavController(scanner);
            // navigate only for a new, non-blank code
            if (!Intrinsics.areEqual(rawValue, viewModel.lastBarcode) && rawValue != null && !kotlin.text.StringsKt.isBlank(rawValue)) {
                // Updating lastBarcode before navigating keeps later frames that show the same
                // code from navigating again.
                viewModel.lastBarcode = rawValue;
                ChannelContext context = viewModel.context;
                Map map = kotlin.collections.MapsKt.mapOf(new Pair<>("qrCode", rawValue));
                Bundle bundle = new Bundle();
                // The result screen reads its input from the navDestinationVariables entry: the
                // channel context plus params holding the raw value under qrCode.
                bundle.putParcelable("navDestinationVariables", new NavDestinationVariables(context.toParcelable(), NavParamsKt.toNavParams(map)));
                controller.navigate(R.id.to_ticketScannerResultFragment, bundle);
            }
        }
    }

    @Override
    public void analyze(ImageProxy imageProxy) {
        TicketScannerFragment scanner = this.scanner;
        // Frames without an Image skip analysis and close the proxy directly.
        if (imageProxy.getImage() != null) {
            try {
            Image image = imageProxy.getImage();
            Intrinsics.checkNotNull(image);
            // Rotation comes from the CameraX frame info. Only quarter turns pass the check below;
            // anything else throws IllegalArgumentException, and the catch then closes the frame
            // and rethrows.
            int rotationDegrees = imageProxy.getImageInfo().getRotationDegrees();
            long startTime = SystemClock.elapsedRealtime();
            Preconditions.checkNotNull(image, "Please provide a valid image");
            boolean validRotation;
            if (rotationDegrees != 0 && rotationDegrees != 90 && rotationDegrees != 180) {
                if (rotationDegrees != 270) {
                    validRotation = false;
                } else {
                    rotationDegrees = 270;
                    validRotation = true;
                }
            } else {
                validRotation = true;
            }
            Preconditions.checkArgument(validRotation,
                    "Invalid rotation. Only 0, 90, 180, 270 are supported currently.");
            Preconditions.checkArgument(image.getFormat() == 256 || image.getFormat() == 35,
                    "Only JPEG and YUV_420_888 are supported now");
            Image.Plane[] planes = image.getPlanes();
            InputImage inputImage;
            int byteSize;
            // JPEG frames are decoded and rotated into a Bitmap here, so their InputImage is built
            // with rotation 0, while YUV frames keep the media Image and pass rotationDegrees on.
            if (image.getFormat() == 256) {
                // For JPEG the logged byte size is the limit of the compressed buffer.
                byteSize = image.getPlanes()[0].getBuffer().limit();
                Preconditions.checkArgument(image.getFormat() == 256,
                        "Only JPEG and YUV_420_888 are supported now");
                Image.Plane[] jpegPlanes = image.getPlanes();
                if (jpegPlanes == null || jpegPlanes.length != 1) {
                    throw new IllegalArgumentException("Unexpected image format, JPEG should have exactly 1 image plane");
                }
                ByteBuffer buffer = jpegPlanes[0].getBuffer();
                ((Buffer) buffer).rewind();
                int remaining = buffer.remaining();
                byte[] bytes = new byte[remaining];
                buffer.get(bytes);
                Bitmap decoded = BitmapFactory.decodeByteArray(bytes, 0, remaining);
                int width = image.getWidth();
                int height = image.getHeight();
                Bitmap rotated;
                if (rotationDegrees == 0) {
                    // createBitmap crops the decoded bitmap to the Image's width and height, and a
                    // nonzero rotation also applies a rotation matrix with filtering.
                    rotated = Bitmap.createBitmap(decoded, 0, 0, width, height);
                } else {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotationDegrees);
                    rotated = Bitmap.createBitmap(decoded, 0, 0, width, height, matrix, true);
                }
                inputImage = new InputImage(rotated, 0);
            } else {
                for (Image.Plane plane : planes) {
                    // Each plane buffer is rewound so the scanner reads it from the start, and
                    // null buffers are skipped.
                    if (plane.getBuffer() != null) {
                        ((Buffer) plane.getBuffer()).rewind();
                    }
                }
                int width = image.getWidth();
                int height = image.getHeight();
                inputImage = new InputImage(image, width, height, rotationDegrees);
                // The logged size is the first plane's limit times 1.5, with integer math
                // truncating; for example, a 307200-byte plane gives 460800.
                byteSize = image.getPlanes()[0].getBuffer().limit() * 3 / 2;
            }
            int format = image.getFormat();
            int height = image.getHeight();
            int width = image.getWidth();
            Class<LoggerRegistry> registryClass;
            Class registryLock = registryClass = LoggerRegistry.class;
            VisionLogger logger;
            // Under the LoggerRegistry class lock, a shared logger cache is created on first use
            // and the vision-common logger for event type 1 is fetched; the nested lock on the
            // same class is reentrant.
            synchronized (registryClass) {
                Boolean enableFirelog = Boolean.TRUE;
                Integer firelogEventType = 1;
                if (enableFirelog == null || firelogEventType == null) {
                    StringBuilder builder = new StringBuilder();
                    if (enableFirelog == null) {
                        builder.append(" enableFirelog");
                    }
                    if (firelogEventType == null) {
                        builder.append(" firelogEventType");
                    }
                    String missing = String.valueOf(builder);
                    int capacity = missing.length() + 28;
                    String errorMessage = new StringBuilder(capacity).append("Missing required properties:").append(missing).toString();
                    throw new IllegalStateException(errorMessage);
                }
                int eventType = firelogEventType;
                LoggerKey key = new LoggerKey("vision-common", true, eventType);
                synchronized (registryLock) {
                    if (LoggerRegistry.cache == null) {
                        LoggerRegistry.cache = new LoggerCache();
                    }
                    logger = (VisionLogger) LoggerRegistry.cache.get(key);
                }
            }
            // durationMs covers everything since startTime: validation, conversion and the logger
            // lookup.
            long durationMs = SystemClock.elapsedRealtime() - startTime;
            StageType stage = StageType.INPUT_IMAGE_CONSTRUCTION;
            long now = SystemClock.elapsedRealtime();
            // image construction is logged at most once every 30 seconds
            if (logger.lastLogTimes.get(stage) == null || now - logger.lastLogTimes.get(stage).longValue() > TimeUnit.SECONDS.toMillis(30L)) {
                // lastLogTimes is kept per stage on the shared logger. With a log at t=0, a frame
                // at 20 s is skipped and one at 31 s logs again.
                logger.lastLogTimes.put(stage, now);
                ImageInfoBuilder infoBuilder = new ImageInfoBuilder();
                // Android format codes map to logger enum values; -1 maps to BITMAP and any code
                // not listed maps to UNKNOWN_FORMAT.
                infoBuilder.imageFormat = format != -1
                        ? format != 35
                        ? format != 842094169
                        ? format != 16 ? format != 17 ? ImageFormat.UNKNOWN_FORMAT : ImageFormat.NV21 : ImageFormat.NV16 : ImageFormat.YV12
                        : ImageFormat.YUV_420_888 : ImageFormat.BITMAP;
                infoBuilder.imageSource = ImageSource.ANDROID_MEDIA_IMAGE;
                // Masking clears the sign bit, so the logged values are non-negative; for example,
                // -1 becomes 2147483647.
                infoBuilder.imageByteSize = byteSize & 0x7fffffff;
                infoBuilder.imageHeight = height & 0x7fffffff;
                infoBuilder.imageWidth = width & 0x7fffffff;
                infoBuilder.durationMs = durationMs & 0x7fffffffffffffffL;
                infoBuilder.rotationDegrees = rotationDegrees & 0x7fffffff;
                ImageEvent imageEvent = new ImageEvent(infoBuilder);
                LogRequestHolder holder = new LogRequestHolder(2);
                holder.imageEvent = imageEvent;
                LogRequest request = new LogRequest(holder, 0);
                // The library version comes from the logger's version task once it has succeeded,
                // and otherwise from a lookup by library name.
                String version = logger.versionTask.isSuccessful() ? logger.versionTask.getResult() : VersionLookup.instance.versionOf(logger.libraryName);
                // The log request goes to a single shared executor, so the analyzer thread does
                // not wait on it.
                SingleExecutor.INSTANCE.execute(new ImageTask(logger, request, stage, version));
            }
            ((BarcodeScanner) scanner.barcodeScanner.getValue()).process(inputImage)
                    .addOnSuccessListener(new TicketScannerListener(scanner, 2))
                    .addOnFailureListener(ScanFailureLogger.INSTANCE)
                    .addOnCompleteListener(new CloseImageListener(imageProxy));
            } catch (RuntimeException e) {
                // Any runtime failure before the scan starts closes the frame here and rethrows.
                // On the normal path the proxy is handed to the completion listener instead,
                // because the YUV InputImage still wraps the frame's Image while the asynchronous
                // scan runs.
                imageProxy.close();
                throw e;
            }
        } else {
            imageProxy.close();
        }
    }
}
