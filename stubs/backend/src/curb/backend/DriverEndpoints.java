/*
 * The driver records of the backend stand-in (the driver API's DriverApp/v3/drivers): creating a driver (POST)
 * gives it the next id (from 2001) and keeps it at /DriverApp/v3/drivers/{id} under "driver", as the app reads a
 * driver back; an update (PUT) merges the fields sent into the driver kept. Both answer the driver kept. A vehicle
 * posted for a driver (DriverApp/v3/vehicle/drivers/{id}), or updated (PUT .../vehicles/{plate}/state/{state}), joins
 * the driver's vehicles (one a plate; fields sent merge into the vehicle kept under that plate, so its make, model
 * and imsi stay), kept with the driver and at that path; the answer is the driver's vehicle list. Bank details
 * posted (DriverApp/v3/drivers/{id}/ACH) become the driver's payment (type ACH), a debit card posted
 * (.../debitCard) its payment of type debitCard (the card kept masked but for its first six and last four digits,
 * and its expiry); both answered with the driver. DELETE .../ACH or .../debitCard leaves the driver an empty
 * payment (no method) when its payment is of that type, and answers the driver. A voided-check picture uploaded
 * (POST or PUT DriverApp/v3/drivers/{id}/pictures?type=check) is kept on the driver's pictures as received (status
 * 1, pending), and stored and answered as any other upload.
 */
package curb.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.concurrent.atomic.AtomicInteger;

final class DriverEndpoints {
    private DriverEndpoints() {
    }

    static void register(BackendServer server) {
        AtomicInteger nextId = new AtomicInteger(2001);
        server.handle("POST", "/DriverApp/v3/drivers", (request, backend) -> {
            JsonObject driver = JsonParser.parseString(request.body).getAsJsonObject();
            driver.addProperty("id", String.valueOf(nextId.getAndIncrement()));
            // A new driver has done no registration step and is asked for payout details on the usual page.
            driver.addProperty("regStep", 0);
            driver.addProperty("CollectPaymentInfo", 0);
            return keep(backend, driver);
        });
        server.handle("PUT", "/DriverApp/v3/drivers/([^/]+)", (request, backend) -> {
            JsonObject driver = kept(backend, request.match.group(1));
            if (driver == null) {
                driver = new JsonObject();
            }
            merge(driver, JsonParser.parseString(request.body).getAsJsonObject());
            driver.addProperty("id", request.match.group(1));
            return keep(backend, driver);
        });
        server.handle("POST", "/DriverApp/v3/drivers/([^/]+)/ACH", (request, backend) -> {
            JsonObject driver = kept(backend, request.match.group(1));
            JsonObject payment = JsonParser.parseString(request.body).getAsJsonObject();
            payment.addProperty("paymentType", "ACH");
            driver.add("payment", payment);
            return keep(backend, driver);
        });
        server.handle("POST", "/DriverApp/v3/drivers/([^/]+)/debitCard", (request, backend) -> {
            JsonObject driver = kept(backend, request.match.group(1));
            JsonObject sent = JsonParser.parseString(request.body).getAsJsonObject();
            String number = sent.get("cardN").getAsString();
            JsonObject card = new JsonObject();
            card.addProperty("cardN", number.substring(0, 6) + "******" + number.substring(number.length() - 4));
            card.addProperty("expDate", sent.get("expMonth").getAsInt() + "/" + sent.get("expYear").getAsInt());
            JsonObject payment = new JsonObject();
            payment.addProperty("paymentType", "debitCard");
            payment.add("dCard", card);
            payment.add("frequency", sent.get("frequency"));
            driver.add("payment", payment);
            return keep(backend, driver);
        });
        for (String type : new String[] {"ACH", "debitCard"}) {
            server.handle("DELETE", "/DriverApp/v3/drivers/([^/]+)/" + type, (request, backend) -> {
                JsonObject driver = kept(backend, request.match.group(1));
                JsonObject payment = driver.getAsJsonObject("payment");
                if (payment != null && payment.has("paymentType") && type.equals(payment.get("paymentType").getAsString())) {
                    driver.add("payment", new JsonObject());
                }
                return keep(backend, driver);
            });
        }
        BackendServer.Handler checkPicture = (request, backend) -> {
            if ("type=check".equals(request.query)) {
                JsonObject driver = kept(backend, request.match.group(1));
                JsonArray pictures = driver.has("pictures") ? driver.getAsJsonArray("pictures") : new JsonArray();
                JsonObject picture = new JsonObject();
                picture.addProperty("type", "check");
                picture.addProperty("pictureStatus", 1);
                for (int i = pictures.size() - 1; i >= 0; i--) {
                    if (picture.get("type").equals(pictures.get(i).getAsJsonObject().get("type"))) pictures.remove(i);
                }
                pictures.add(picture);
                driver.add("pictures", pictures);
                keep(backend, driver);
            }
            return null;
        };
        server.handle("POST", "/DriverApp/v3/drivers/([^/]+)/pictures", checkPicture);
        server.handle("PUT", "/DriverApp/v3/drivers/([^/]+)/pictures", checkPicture);
        BackendServer.Handler vehicleHandler = (request, backend) -> {
            JsonObject driver = kept(backend, request.match.group(1));
            JsonArray vehicles = driver.has("vehicles") ? driver.getAsJsonArray("vehicles") : new JsonArray();
            JsonObject vehicle = new JsonObject();
            // The vehicle's picture status, as the backend keeps it: none received yet.
            JsonObject picture = new JsonObject();
            picture.addProperty("pictureStatus", 0);
            vehicle.add("picture", picture);
            JsonObject sent = JsonParser.parseString(request.body).getAsJsonObject();
            for (int i = vehicles.size() - 1; i >= 0; i--) {
                if (vehicles.get(i).getAsJsonObject().get("plate").equals(sent.get("plate"))) vehicle = vehicles.remove(i).getAsJsonObject();
            }
            merge(vehicle, sent);
            vehicles.add(vehicle);
            driver.add("vehicles", vehicles);
            keep(backend, driver);
            JsonObject list = new JsonObject();
            list.addProperty("Count", vehicles.size());
            list.add("vehicles", vehicles);
            JsonObject kept = new JsonObject();
            kept.add("GetVehicleList1Result", list);
            backend.put("/DriverApp/v3/vehicle/drivers/" + request.match.group(1), kept.toString());
            JsonObject answer = new JsonObject();
            answer.add("vehiclelist", list);
            return new BackendServer.Response(200, answer.toString());
        };
        server.handle("POST", "/DriverApp/v3/vehicle/drivers/([^/]+)", vehicleHandler);
        server.handle("PUT", "/DriverApp/v3/vehicle/drivers/([^/]+)/vehicles/[^/]+/state/[^/]+", vehicleHandler);
    }

    /** Fields sent replace those kept; an object sent (the demographic, its address) merges into the one kept. */
    private static void merge(JsonObject kept, JsonObject sent) {
        sent.entrySet().forEach(field -> {
            if (field.getValue().isJsonObject() && kept.has(field.getKey()) && kept.get(field.getKey()).isJsonObject()) {
                merge(kept.getAsJsonObject(field.getKey()), field.getValue().getAsJsonObject());
            } else {
                kept.add(field.getKey(), field.getValue());
            }
        });
    }

    /** The driver kept under the id, or null when none is. */
    private static JsonObject kept(BackendServer backend, String id) {
        String kept = backend.get("/DriverApp/v3/drivers/" + id);
        return kept == null ? null : JsonParser.parseString(kept).getAsJsonObject().getAsJsonObject("driver");
    }

    private static BackendServer.Response keep(BackendServer backend, JsonObject driver) {
        JsonObject envelope = new JsonObject();
        envelope.add("driver", driver);
        backend.put("/DriverApp/v3/drivers/" + driver.get("id").getAsString(), envelope.toString());
        return new BackendServer.Response(200, envelope.toString());
    }
}
