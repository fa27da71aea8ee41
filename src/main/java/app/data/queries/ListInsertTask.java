package app.data.queries;

import common.UnitValue;

import functions.Callback;

import sql.SqlConnection;

import java.util.ArrayList;

/**
 * Inserts items through one of dao's adapters: 0 uses actionOne, 1 actionTwo, any other value
 * actionThree.
 */
public final class ListInsertTask implements Callback {
    public final int callbackType;
    public final ImageGenDao dao;
    public final ArrayList items;

    public ListInsertTask(ImageGenDao imageGenDao, ArrayList items, int callbackType) {
        this.callbackType = callbackType;
        this.dao = imageGenDao;
        this.items = items;
    }
    @Override
    public final Object invoke(Object obj) {
        // Each adapter is cast to InsertAdapter, so a field of another type throws
        // ClassCastException; other exceptions pass through, since nothing is caught here.
        switch (this.callbackType) {
            case 0: {
                SqlConnection connection = (SqlConnection) obj;
                ((InsertAdapter) this.dao.actionOne).execute(connection, this.items);
                // Returns the unit value, not the inserted rows.
                return UnitValue.INSTANCE;
            }
            case 1: {
                SqlConnection connection = (SqlConnection) obj;
                ((InsertAdapter) this.dao.actionTwo).execute(connection, this.items);
                return UnitValue.INSTANCE;
            }
            default: {
                SqlConnection connection = (SqlConnection) obj;
                ((InsertAdapter) this.dao.actionThree).execute(connection, this.items);
                return UnitValue.INSTANCE;
            }
        }
    }
}
