/*
 * Updates a marriage from the request. The partner names identify it, and date, place and the
 * married flag are copied onto the helper. It then collects every non-blank numbered document
 * type, with its matching date, as a DocumentTO. Only after all documents are added does
 * performOperation run the update; success shows the marriage list with batch=current.
 */
package servlet;

import egov.DocumentTO;
import egov.EgovException;

import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import service.MarriageViewHelper;

public class EditMarriageCommand extends Command {
    @Override
    public String execute(HttpServletRequest req, HttpServletResponse resp) {
        String ret = "error.jsp";
        MarriageViewHelper helper = new MarriageViewHelper();
        helper.setFirstPartnerFirstName(req.getParameter("firstPartnerFirstName"));
        helper.setFirstPartnerLastName(req.getParameter("firstPartnerLastName"));
        helper.setSecondPartnerFirstName(req.getParameter("secondPartnerFirstName"));
        helper.setSecondPartnerLastName(req.getParameter("secondPartnerLastName"));
        helper.setOperation("update");
        helper.setDate(req.getParameter("date"));
        // Only the presence of married matters, so any value, even an empty one, sets done to
        // true, and its absence sets false.
        boolean done = req.getParameter("married") != null;
        helper.setDone(done);
        helper.setPlace(req.getParameter("place"));
        // documents arrive as numbered docType<i> / docDate<i> parameter pairs
        Enumeration names = req.getParameterNames();
        while (names.hasMoreElements()) {
            String name = (String) names.nextElement();
            if (name.startsWith("docType")) {
                String type = req.getParameter(name);
                // Blank type rows are skipped; for example docType2=License with docDate2 set adds
                // one document, while an empty docType3 adds nothing.
                if (!type.equals("")) {
                    // The suffix after docType must be a number; a name like docTypeX makes
                    // parseInt throw NumberFormatException, which this method does not catch.
                    int i = Integer.parseInt(name.substring("docType".length()));
                    // A missing docDate<i> gives a null delivery date.
                    String date = req.getParameter("docDate" + i);
                    DocumentTO doc = new DocumentTO(type);
                    doc.setDeliveryDate(date);
                    helper.addDocument(doc);
                }
            }
        }
        try {
            helper.performOperation();
            ret = "view.jsp?page=allMarriages&batch=current";
        } catch (EgovException e){
            req.setAttribute("message", e.getMessage());
        }
        return ret;
    }

}
