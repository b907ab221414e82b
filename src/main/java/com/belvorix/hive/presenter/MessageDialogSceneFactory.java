/*
 * A stateless factory for MessageDialogScene. getInstance returns one shared factory, while get
 * and newInstance each build a new scene with no dependencies.
 */
package com.belvorix.hive.presenter;

import dagger.internal.Factory;

public final class MessageDialogSceneFactory implements Factory<MessageDialogScene> {
    @Override
    public MessageDialogScene get() {
        return newInstance();
    }

    public static MessageDialogSceneFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }


    public static MessageDialogScene newInstance() {
        return new MessageDialogScene();
    }

    /**
     * The JVM initializes this holder once, on the first getInstance call, so the shared factory
     * is created lazily and only once.
     */
    private static final class SingletonHolder {
        private static final MessageDialogSceneFactory INSTANCE = new MessageDialogSceneFactory();
    }
}
