package util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;
import javax.transaction.UserTransaction;

/**
 * <p>
 * ServiceLocator es una clase que localiza servicios como fuentes de datos y
 * transacciones a traves del contexto JNDI
 * </p>
 */
public class ServiceLocator {

	// Declaración del contexto JNDI
	private Context ctx;
	// Cache de los servicios a localizar
	private Map cache;
	// Instancia de la clase
	private static ServiceLocator instance;

	/**
	 * Obtiene la instancia de la clase ServiceLocator
	 * 
	 * @return instance Instancia de la clase ServiceLocator
	 */
	public static synchronized ServiceLocator getInstance() {
		// Si instance es null, se instancia
		if (instance == null) {
			// If the constructor throws, instance stays null, so the next call tries again.
			instance = new ServiceLocator();
		}
		return instance;
	}

	/**
	 * Constructor de ServiceLocator
	 */
	private ServiceLocator() {
		try {
			// Obtener el contexto JNDI
			ctx = new InitialContext();
			// Instanciar el cache
			cache = Collections.synchronizedMap(new HashMap());
		} catch (Exception ex) {
			// Only the message is carried over, not the original exception as cause.
			throw new RuntimeException(ex.getMessage());
		}
	}

	/**
	 * Obtiene una fuente de datos enviando el nombre de ella como parametro
	 * 
	 * @param name
	 *            Nombre de la fuente de datos
	 * @return ret fuente de datos
	 */
	public DataSource getDataSource(String name) {
		// Obtener la fuente de datos del cache
		DataSource ret = (DataSource) cache.get(name);
		try {
			// Get and put are separate calls on the synchronized map, so concurrent callers may
			// both look up the same name; the last put wins.
			if (ret == null) {
				// Si no esta en el cache, obtenerlo del contexto JNDI
				ret = (DataSource) ctx.lookup(name);
				// Poner nueva fuente de datos en el cache
				cache.put(name, ret);
			}
		} catch (Exception ex) {
			throw new RuntimeException(ex.getMessage());
		}
		return ret;
	}
	
	/**
	 * Retorna el valor de texto registrado en el contexto JNDI bajo el nombre
	 * enviado como parametro
	 * @param name
	 *            Nombre del valor a buscar
	 * @return ret valor encontrado
	 */
	public String getString (String name){
		// This cache is shared with the other getters, so a name already cached as another type
		// fails this cast with a ClassCastException.
		String ret = (String) cache.get(name);
		try{
			if (ret == null){
				ret = (String) ctx.lookup(name);
			
			// A null lookup result is stored as null, which reads as a miss, so that name is
			// looked up again next time.
			cache.put(name, ret);
			}
		} catch (Exception ex) {
			throw new RuntimeException(ex.getMessage());
		}
		return ret;
	}

	/**
	 * Obtiene una transaccion enviando su nombre como parametro
	 * 
	 * @param name
	 *            Nombre de la transaccion
	 * @return ret transaccion
	 */
	public UserTransaction getUserTransaction(String name) {
		// Obtener transaccion
		UserTransaction ret = (UserTransaction) cache.get(name);
		if (ret == null) {
			try {
				// Si no esta en el cache, obtenerlo del contexto JNDI
				ret = (UserTransaction) ctx.lookup(name);
				// Poner nueva transaccion en el cache
				cache.put(name, ret);
			} catch (Exception ex) {
				throw new RuntimeException(ex.getMessage());
			}
		}
		return ret;
	}
}
