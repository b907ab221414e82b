/*
 * Makes Retrofit parse every response body as a BaseResponse envelope around the type a service
 * method declares, while request bodies go to Gson unchanged. responseBodyConverter uses wrap to
 * build a Gson converter for BaseResponse<T>. It then hands that converter to ResponseConverter
 * through wrapBodyConverter, whose cast relies on Gson producing the envelope. Both directions
 * share one GsonConverterFactory built from the Gson passed in.
 */
package com.belvorix.hive.dagger;

import com.belvorix.hive.entity.BaseResponse;
import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseResponseConverterFactory extends Converter.Factory {

    private final GsonConverterFactory gsonFactory;

    public BaseResponseConverterFactory(Gson gson) {
        this.gsonFactory = GsonConverterFactory.create(gson);
    }

    public static BaseResponseConverterFactory create(Gson gson) {
        return new BaseResponseConverterFactory(gson);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return gsonFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // For a method declared Single<TokenResponse>, Retrofit passes TokenResponse here, and the
        // body is parsed as BaseResponse<TokenResponse>.
        final ParameterizedType genericType = wrap(type);
        final Converter<ResponseBody, ?> gsonConverter =
                gsonFactory.responseBodyConverter(genericType, annotations, retrofit);
        return wrapBodyConverter(gsonConverter);
    }

    // Parses the body as BaseResponse<baseType>.
    private ParameterizedType wrap(final Type baseType) {
        // A hand-built ParameterizedType lets Gson resolve BaseResponse with any type argument
        // known only at runtime; null for the owner type records no enclosing type.
        return new ParameterizedType() {

            @Override
            public Type[] getActualTypeArguments() {
                return new Type[]{baseType};
            }

            @Override
            public Type getRawType() {
                return BaseResponse.class;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }
        };
    }

    private <T> Converter<ResponseBody, T> wrapBodyConverter(Converter<ResponseBody, T> gsonConverter) {
        // The Gson converter was built for the wrap()ped type, so what it returns is the
        // BaseResponse envelope.
        @SuppressWarnings("unchecked")
        Converter<ResponseBody, BaseResponse<T>> envelopeConverter =
                (Converter<ResponseBody, BaseResponse<T>>) (Converter<ResponseBody, ?>) gsonConverter;
        return new ResponseConverter<T>(envelopeConverter);
    }
}
