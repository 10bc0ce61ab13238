package service;

import egov.EgovException;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * Context listener for initialization of application scope things.
 */
public class StartupListener implements ServletContextListener {

    /**
     * Performs application start up.
     * 
     * @param event
     *            The ServletContextEvent.
     */
    public void contextInitialized(ServletContextEvent event) {
	try {
	    // Creating the facade also creates missing tables. On failure the error is only printed
	    // and no facade attribute is set, so a later getInstance call tries again.
	    DomainFacade facade = DomainFacade.getInstance();
	    event.getServletContext().setAttribute("facade", facade);
	} catch (EgovException e) {
	    e.printStackTrace();
	}
    }

    /**
     * Performs application shutdown.
     */
    public void contextDestroyed(ServletContextEvent event) {
    }

}
