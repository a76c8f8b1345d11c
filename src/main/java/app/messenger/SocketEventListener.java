/*
 * One Emitter.Listener class serves three socket events, chosen by kind. Kind 0 marks a disconnect
 * by clearing the client's connecting flag. Kind 1 parses an incoming message and hands it to
 * NewMessageKt.onNewMessage on an IO coroutine. Any other value records a successful connect in
 * SocketListeners.connectedOnce. The owner's type must match the kind, because each branch casts
 * it.
 */
package app.messenger;

import android.util.Log;

import json.JsonKt;

import com.renmetix.androidcore.engine.messenger.json.Message;

import io.socket.emitter.Emitter;

import org.json.JSONObject;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.SupervisorKt;

public final class SocketEventListener implements Emitter.Listener {
   public final int kind;
   public final Object owner;

   /**
    * Always builds the connect listener, so the owner here is a SocketListeners.
    */
   public SocketEventListener(MessengerClient.SocketListeners owner) {
      this.kind = 2;
      this.owner = owner;
   }

   /**
    * For kinds 0 and 1 the owner must be a MessengerClient. Any other kind takes the default
    * branch, which casts the owner to SocketListeners and fails with a ClassCastException.
    */
   public SocketEventListener(MessengerClient owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void call(Object... it) {
      switch (this.kind) {
         case 0: {
            MessengerClient client = (MessengerClient) this.owner;
            Intrinsics.checkNotNullParameter(client, "this$0");
            Log.i("MessengerClient", "Notifications socket disconnected");
            client.isConnecting.set(false);
            return;
         }
         case 1: {
            MessengerClient client = (MessengerClient) this.owner;
            Intrinsics.checkNotNullParameter(client, "this$0");
            Intrinsics.checkNotNullExpressionValue(it, "it");
            Object first = ArraysKt.firstOrNull(it);
            JSONObject payload;
            // An argument that is not a JSONObject, or no argument at all, is dropped without
            // logging.
            if (first instanceof JSONObject) {
               payload = (JSONObject) first;
            } else {
               payload = null;
            }
            if (payload != null) {
               try {
                  // Expects a payload shaped like {"data": {"message": {...}}}. A missing key
                  // throws JSONException, which the catch below logs.
                  JSONObject messageNode = payload.getJSONObject("data").getJSONObject("message");
                  Message message = JsonKt.moshi().adapter(Message.class).fromJson(messageNode.toString());
                  // Moshi returns null for a JSON null, and in that case nothing is dispatched.
                  if (message != null) {
                     // Each message runs in its own coroutine under a new SupervisorJob. Failures
                     // inside onNewMessage happen later, so the surrounding try does not catch
                     // them.
                     BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null)), CoroutineStart.DEFAULT, (scope, continuation) -> NewMessageKt.onNewMessage(client, message, continuation));
                  }
               } catch (Throwable e) {
                  Log.e("MessengerClient", "Error parsing message data", e);
               }
            }
            return;
         }
         default: {
            MessengerClient.SocketListeners listeners = (MessengerClient.SocketListeners) this.owner;
            Intrinsics.checkNotNullParameter(listeners, "this$0");
            // Setting this arms the one-shot invalid-token retry in SocketErrorListener.
            listeners.getConnectedOnce().set(true);
            Log.i("MessengerClient", "Notifications socket connected");
            return;
         }
      }
   }
}
