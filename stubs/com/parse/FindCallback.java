package com.parse;

import java.util.List;

/**
 * Stand-in for the Parse SDK: the answer to a query.
 */
public interface FindCallback<T extends ParseObject> {

    void done(List<T> objects, ParseException e);
}
