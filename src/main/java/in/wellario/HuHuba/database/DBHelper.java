/*
 * Declares an empty class with no fields or methods.
 */
package in.wellario.HuHuba.database;

public class DBHelper {

}
