/*
 * Builds request-body and response-body converters for a given Java type from one of two backends,
 * chosen by kind. With kind 0 the delegate is a Gson, and its TypeAdapter for the type is wrapped.
 * With any other kind the delegate is a ConverterRegistry, asked for a TypeConverter keyed by the
 * type and its qualifier annotations. Both converter methods branch on the same kind, so a factory
 * keeps one backend for its lifetime.
 */
package app.converter.gson;

import I7.TypeToken;

import L2.MultiHolder;

import b9.ConverterRegistry;
import b9.QualifierAnnotation;
import b9.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import app.feedback.BaseConverterFactory;
import app.feedback.Converter;
import app.feedback.Retrofit;

import kc.ResultReceiverCallback;
import kc.ResultReceiverCallbackProxy;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class ConverterFactory extends BaseConverterFactory {
   public final Object delegate;
   // 0 means delegate is a Gson instance; any other value means a ConverterRegistry
   public final int kind;

   /**
    * Both values are stored unchecked. A delegate whose class does not match kind fails later,
    * with a ClassCastException on the first converter request, not here.
    */
   public ConverterFactory(Object delegate, int kind) {
      super();
      this.kind = kind;
      this.delegate = delegate;
   }

   // Collects the annotations whose type is itself marked as a qualifier.
   public static Set qualifierAnnotations(Annotation[] annotations) {
      // The set is allocated only once a qualifier is found, so the no-qualifier case returns the
      // shared empty set. The LinkedHashSet keeps declaration order and drops equal duplicates:
      // [@Q, @Plain] with only Q marked yields {@Q}.
      Set set = null;
      for (Annotation annotation : annotations) {
         if (annotation.annotationType().isAnnotationPresent(QualifierAnnotation.class)) {
            if (set == null) {
               set = new LinkedHashSet<>();
            }
            set.add(annotation);
         }
      }
      return set != null ? Collections.unmodifiableSet(set) : Collections.emptySet();
   }

   @Override
   public final Converter requestBodyConverter(Type type, Annotation[] parameterAnnotations) {
      switch(this.kind) {
      case 0:
         TypeToken typeToken = new TypeToken<>(type);
         Gson gson = (Gson)this.delegate;
         TypeAdapter adapter = gson.getAdapter(typeToken);
         return new GsonRequestBodyConverter(gson, adapter);
      default:
         Set qualifiers = qualifierAnnotations(parameterAnnotations);
         TypeConverter typeConverter = ((ConverterRegistry)this.delegate).converterFor(type, qualifiers, null);
         return new ResultReceiverCallbackProxy(typeConverter);
      }
   }

   @Override
   public final Converter responseBodyConverter(Type type, Annotation[] parameterAnnotations, Retrofit retrofit) {
      switch(this.kind) {
      case 0:
         TypeToken typeToken = new TypeToken<>(type);
         Gson gson = (Gson)this.delegate;
         TypeAdapter adapter = gson.getAdapter(typeToken);
         return new MultiHolder(23, gson, adapter);
      default:
         Set qualifiers = qualifierAnnotations(parameterAnnotations);
         TypeConverter typeConverter = ((ConverterRegistry)this.delegate).converterFor(type, qualifiers, null);
         return new ResultReceiverCallback(typeConverter);
      }
   }
}
