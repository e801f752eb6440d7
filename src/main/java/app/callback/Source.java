/*
 * A subscription contract: subscribe registers a Callback whose onResult receives Result values.
 */
package app.callback;

public interface Source {
	
	void subscribe(final Callback callback);
	
	interface Callback {
		
		void onResult(final Result result);
	}
}
