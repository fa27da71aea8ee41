/*
 * Serializes a value to UTF-8 JSON with a Gson TypeAdapter and wraps the bytes in a RequestBody,
 * tagged with a fixed JSON media type that is parsed once when the class initializes.
 */
package app.converter.gson;

import Pb.MediaType;
import Pb.RequestBody;

import Yb.MediaTypes;

import com.google.common.hash.z_2;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import dc.ByteData;
import dc.DataBuffer;

import app.feedback.Converter;

import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

public final class GsonRequestBodyConverter implements Converter {
   public static final MediaType mediaType;
   public final Gson gson;
   public final TypeAdapter adapter;

   static {
      Pattern pattern = MediaType.PATTERN;
      mediaType = MediaTypes.parse("application/json; charset=UTF-8");
   }

   public GsonRequestBodyConverter(Gson gson, TypeAdapter adapter) {
      super();
      this.gson = gson;
      this.adapter = adapter;
   }

   @Override
   public final Object convert(Object value) {
      try {
         DataBuffer buffer = new DataBuffer();
         JsonWriter jsonWriter = this.gson.newJsonWriter(new OutputStreamWriter(new z_2(buffer, 1), StandardCharsets.UTF_8));
         this.adapter.write(jsonWriter, value);
         // Closing flushes the writer chain, so every encoded character reaches the buffer before
         // it is read; reading first could yield a truncated body.
         jsonWriter.close();
         ByteData byteStr = buffer.readByteData(buffer.size);
         return RequestBody.create(mediaType, byteStr);
      } catch (Throwable thrown) {
         // Any failure, including a checked IOException from the adapter, propagates unchanged.
         // The throw keyword only satisfies the compiler, since sneakyThrow never returns.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions from the writer without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
