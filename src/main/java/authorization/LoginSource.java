package authorization;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface LoginSource {
    Object login(String str, Continuation<? super Unit> continuation);

    Object loginWithCode(Pair<String, String> clientIdSecret, Continuation<? super Unit> continuation);
}
