// Stand-in for the appbase library's ParamAction: a callback with a value.
package com.phyrus.appbase.Utilities;

public interface ParamAction<T> {
	void Do(T param);
}
