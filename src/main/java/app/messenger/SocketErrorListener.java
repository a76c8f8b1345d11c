/*
 * Handles the connection-error event of the notifications socket. It clears the client's
 * connecting flag, takes a readable message from the first event argument and logs it, and for an
 * invalid token it may launch one connection-error recovery on an IO coroutine. The retry is gated
 * by the connectedOnce flag in SocketListeners, which SocketEventListener sets on connect, so at
 * most one retry runs per successful connection.
 */
package app.messenger;

import android.util.Log;

import io.socket.emitter.Emitter;

import org.json.JSONObject;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class SocketErrorListener implements Emitter.Listener {
   public final MessengerClient client;
   public final MessengerClient.SocketListeners state;

   public SocketErrorListener(MessengerClient client, MessengerClient.SocketListeners state) {
      this.client = client;
      this.state = state;
   }

   @Override
   public final void call(Object... it) {
      MessengerClient client = this.client;
      MessengerClient.SocketListeners state = this.state;
      Intrinsics.checkNotNullParameter(client, "this$0");
      Intrinsics.checkNotNullParameter(state, "this$1");
      // The flag is cleared before any parsing, so the client is not left marked as connecting
      // even when the error carries no arguments.
      client.isConnecting.set(false);
      Intrinsics.checkNotNullExpressionValue(it, "it");
      // firstOrNull gives null for an empty argument array, which leaves errorString null and
      // skips the retry.
      Object first = ArraysKt.firstOrNull(it);
      String errorString;
      if (first == null) {
         errorString = null;
      } else {
         // socket.io-client 2 hands a refused namespace connect over as the error object {"message": ...}.
         errorString = first instanceof JSONObject ? ((JSONObject) first).optString("message") : first.toString();
      }
      Log.e("MessengerClient", "Notifications socket connection error " + errorString + "}");
      // A rejected token triggers one reconnect attempt after a successful connection
      if (Intrinsics.areEqual(errorString, "Invalid connection token") && state.getConnectedOnce().compareAndSet(true, false)) {
         BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> ConnectionErrorKt.connectionError(client, continuation));
      }
   }
}
