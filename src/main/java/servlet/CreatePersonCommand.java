/*
 * Creates a person from the firstName and lastName parameters through PersonViewHelper. On success
 * it stores the helper as the person attribute and forwards to the edit-person page.
 */
package servlet;

import egov.EgovException;
import egov.PersonAlreadyExistsException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import service.PersonViewHelper;

public class CreatePersonCommand extends Command {
    @Override
    public String execute(HttpServletRequest req, HttpServletResponse resp) {
        String ret = "error.jsp";
        PersonViewHelper helper = new PersonViewHelper();
        helper.setFirstName(req.getParameter("firstName"));
        helper.setLastName(req.getParameter("lastName"));
        helper.setOperation("create");
        // The attribute and the target are set only after performOperation returns, so a failure
        // leaves error.jsp and only the message attribute.
        try {
            helper.performOperation();
            req.setAttribute("person", helper);
            ret = "view.jsp?page=editPerson";
        } catch (PersonAlreadyExistsException duplicate) {
            req.setAttribute("message", "A person with that name already exists!");
        } catch (EgovException e) {
            req.setAttribute("message", e.getMessage());
        }
        return ret;
    }

}
