/*
 * Inserts a list through one of the dao's three insert adapters, chosen by callbackType: 0 uses
 * actionOne, 1 uses actionTwo, and any other value uses actionThree. Each branch returns
 * Unit.INSTANCE, giving a Kotlin Unit result.
 */
package app.data.queries;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import androidx.sqlite.SQLiteConnection;

import java.util.List;

public final class ListInsertTask implements Function1 {
    public final int callbackType;
    public final AiImageDao_Impl dao;
    public final List items;

    /**
     * Argument order is dao, items, callbackType.
     */
    public ListInsertTask(AiImageDao_Impl imageGenDao, List items, int callbackType) {
        this.callbackType = callbackType;
        this.dao = imageGenDao;
        this.items = items;
    }
    @Override
    public final Object invoke(Object obj) {
        // Each adapter is cast to EntityInsertAdapter, so a field of another type throws
        // ClassCastException; other exceptions pass through, since nothing is caught here.
        switch (this.callbackType) {
            case 0: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                ((EntityInsertAdapter) this.dao.actionOne).insert(connection, this.items);
                return Unit.INSTANCE;
            }
            case 1: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                ((EntityInsertAdapter) this.dao.actionTwo).insert(connection, this.items);
                return Unit.INSTANCE;
            }
            // Values other than 0 and 1, for example 2 or -5, land here and use actionThree.
            default: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                ((EntityInsertAdapter) this.dao.actionThree).insert(connection, this.items);
                return Unit.INSTANCE;
            }
        }
    }
}
