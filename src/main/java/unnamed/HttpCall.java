/*
 * Cloneable typed HTTP call over Retrofit types: runs synchronously via execute or asynchronously
 * via enqueue, and supports cancellation.
 */
package unnamed;

import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

import okhttp3.Request;

public interface HttpCall<T> extends Cloneable {
   Request request();

   Response<T> execute() throws IOException;

   void enqueue(Callback<T> callback);

   void cancel();

   boolean isExecuted();

   boolean isCanceled();

   HttpCall<T> clone();
}
