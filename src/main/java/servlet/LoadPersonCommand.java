/*
 * Loads the person named by firstName and lastName through PersonViewHelper. On success it stores
 * the helper as the person attribute for the edit-person page.
 */
package servlet;

import egov.EgovException;
import egov.PersonNotFoundException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import service.PersonViewHelper;

public class LoadPersonCommand extends Command {
    @Override
    public String execute(HttpServletRequest req, HttpServletResponse resp) {
        String ret = "error.jsp";
        String firstName = req.getParameter("firstName");
        String lastName = req.getParameter("lastName");
        PersonViewHelper helper = new PersonViewHelper();
        helper.setFirstName(firstName);
        helper.setLastName(lastName);
        helper.setOperation("load");
        try {
            helper.performOperation();
            req.setAttribute("person", helper);
            ret = "view.jsp?page=editPerson";
        } catch (PersonNotFoundException nf) {
            req.setAttribute("message", "This person does not exist");
        } catch (EgovException e) {
            req.setAttribute("message", "Could not load person");
        }
        return ret;
    }

}
